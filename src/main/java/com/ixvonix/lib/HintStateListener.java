/*
 * Ad callback for a rewarded hint ad with a fixed amount of 1. onRewarded sets the fragment's
 * rewardEarned flag and adds the hints through the view model; onAdClosed always runs the
 * fragment's close handling, then, if the flag is set, clears it and calls applyReward, so one
 * reward is applied once.
 */
package com.ixvonix.lib;

import kotlin.jvm.internal.Intrinsics;

public final class HintStateListener extends AdManager.AdCallback2 {
    public final HintFragment host;
    public final int state;

    public HintStateListener(HintFragment hintFragment) {
        this.host = hintFragment;
        this.state = 1;
    }

    @Override
    public final void onAdClosed() {
        HintFragment.onRewardAdClosed(this.host);
        HintFragment hintFragment = this.host;
        if (hintFragment.rewardEarned) {
            hintFragment.getClass();
            HintFragment fragment = this.host;
            fragment.rewardEarned = false;
            HintFragment.applyReward(fragment, this.state);
        }
    }

    @Override
    public final void onRewarded(int i, String str) {
        HintFragment hintFragment = this.host;
        hintFragment.rewardEarned = true;
        HintRewardViewModel hintRewardViewModel = hintFragment.hintViewModel;
        if (hintRewardViewModel != null) {
            hintRewardViewModel.addHints(this.state);
        } else {
            // hintViewModel must be set before a reward arrives, or this throws.
            Intrinsics.throwUninitializedPropertyAccessException("hintViewModel");
            throw null;
        }
    }
}

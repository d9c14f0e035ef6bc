/*
 * Handles one rewarded ad for the event detail screen. A reward notice sets the shared RewardState
 * flag and tells the listener at once. The later close clears the screen's waiting flag and
 * applies the reward for the placement only if that flag was set.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.AdManager;

import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.RewardState;

public final class RewardAdCallback extends AdManager.AdCallback2 {
    public final ModuleEventDetailActivity eventActivity;
    public final ModuleEventDetailActivity.RewardCloseListener listener;
    public final String placement;
    public final RewardState rewardState;

    public RewardAdCallback(ModuleEventDetailActivity moduleEventDetailActivity, RewardState rewardState2, String str, ModuleEventDetailActivity.RewardCloseListener rewardCloseListener) {
        this.eventActivity = moduleEventDetailActivity;
        this.rewardState = rewardState2;
        this.placement = str;
        this.listener = rewardCloseListener;
    }

    @Override
    public final void onAdClosed() {
        // The waiting flag is cleared on every close, rewarded or not, so a new unlock attempt can
        // start.
        ModuleEventDetailActivity.setWaitingForAd(this.eventActivity, false);
        if (this.rewardState.rewarded) {
            this.eventActivity.applyReward(this.placement);
        }
    }

    @Override
    public final void onRewarded(int i, String str) {
        // This must be set before the close arrives, because onAdClosed reads it to decide whether
        // applyReward runs.
        this.rewardState.rewarded = true;
        this.listener.onRewardEarned(this.placement, false);
        AdEvents adEvents = AdEvents.INSTANCE;
        adEvents.getClass();
        AdEvents.logEvent("ad_special_card");
    }
}

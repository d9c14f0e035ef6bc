/*
 * Follows a rewarded ad shown for the hint dialog. Analytics events are logged only when the
 * "hint" placement does not use the max source, and each is tagged adType admob. The reward flag
 * lives in the RewardState passed in: onRewarded sets it and onAdClosed uses it up, reporting a
 * successful claim to the dialog's listener and dismissing the dialog.
 */
package com.ixvonix.lib;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.PaintingTaskActivity;

public final class HintAdCallback extends AdManager.AdCallback2 {
    public final CheckInRewardDialog hintDialog;
    public final FragmentActivity hostActivity;
    public final RewardState rewardState;

    public HintAdCallback(CheckInRewardDialog checkInRewardDialog, FragmentActivity fragmentActivity, RewardState rewardState) {
        this.hintDialog = checkInRewardDialog;
        this.hostActivity = fragmentActivity;
        this.rewardState = rewardState;
    }

    @Override
    public final void onAdClosed() {
        this.hintDialog.hideLoading();
        AdConfig.instance.getClass();
        boolean isMaxSource = AdConfig.isMaxSource("hint");
        FragmentActivity fragmentActivity = this.hostActivity;
        // After a close, only the non-max source preloads hint ads again.
        if (!isMaxSource) {
            AdConfig.preloadAds(fragmentActivity, "hint", PaintingTaskActivity.hintAdLocations, true);
        }
        RewardState rewardState = this.rewardState;
        // Closing without a reward leaves the dialog open; the no-reward event is logged only for
        // the non-max source.
        if (rewardState.rewarded) {
            CheckInRewardDialog checkInRewardDialog = this.hintDialog;
            CheckInRewardDialog.ClaimListener claimListener = checkInRewardDialog.listener;
            if (claimListener != null) {
                claimListener.onClaimResult(true);
            }
            // dismissAllowingStateLoss lets the dismiss go through even after the activity has
            // saved its state.
            checkInRewardDialog.dismissAllowingStateLoss();
            // The flag is cleared so that a later ad close does not grant the claim again.
            rewardState.rewarded = false;
            if (!AdConfig.isMaxSource("hint")) {
                Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Close_Rewarded");
            }
        } else if (!AdConfig.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Close_No_Rewarded");
        }
    }

    @Override
    public final void onAdLoadFailed(String str) {
        AdConfig.instance.getClass();
        if (!AdConfig.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("result", "fail", "adType", "admob"), "RV_Hint_Request");
        }
    }

    @Override
    public final void onAdLoaded(Object obj) {
        AdConfig.instance.getClass();
        if (!AdConfig.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("result", "success", "adType", "admob"), "RV_Hint_Request");
        }
    }

    @Override
    public final void onAdShown() {
        AdConfig.instance.getClass();
        if (!AdConfig.isMaxSource("hint")) {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Show");
        }
    }

    @Override
    public final void onRewarded(int i, String str) {
        // The flag is set before the source check, so the reward counts for both sources; only the
        // analytics event is skipped for max.
        this.rewardState.rewarded = true;
        AdConfig.instance.getClass();
        if (AdConfig.isMaxSource("hint")) {
            return;
        }
        Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_Hint_Finish");
    }
}

/*
 * Ad callback for unlocking a painting task with a rewarded ad: load, show and reward events are
 * logged to analytics, onRewarded sets the shared reward flag, and onAdClosed hides the loading
 * indicator, preloads unlock ads and opens the task only if that flag is set. The task therefore
 * starts only when onRewarded has run before onAdClosed.
 */
package com.ixvonix.lib;

import android.app.Activity;

import com.norsalix.art.activity.ModuleDetailActivity;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;
import com.norsalix.art.model.PaintingTaskBrief;

public final class RewardAdCallback extends AdManager.AdCallback2 {

    public final ModuleDetailActivity activity;

    public final Activity hostActivity;

    public final RewardState rewardState;

    public final PaintingTaskBrief taskBrief;

    /**
     * Both activity arguments have type ModuleDetailActivity; the second is kept as a plain
     * Activity and used only for preloading.
     */
    public RewardAdCallback(ModuleDetailActivity moduleDetailActivity, ModuleDetailActivity activity, RewardState rewardState, PaintingTaskBrief paintingTaskBrief) {
        this.activity = moduleDetailActivity;
        this.hostActivity = activity;
        this.rewardState = rewardState;
        this.taskBrief = paintingTaskBrief;
    }

    @Override
    public final void onAdClosed() {
        this.activity.setLoadingAdVisible(false);
        // Preloading runs on every close, rewarded or not.
        AdConfig.preloadAdsQuietly(this.hostActivity, "unlock", PaintingTaskListFragment.unlockAdLocations);
        if (this.rewardState.rewarded) {
            this.activity.startTaskActivity(this.taskBrief);
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_SpecialCard_Close_Rewarded");
            return;
        }
        Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_SpecialCard_Close_No_Rewarded");
    }

    @Override
    public final void onAdLoadFailed(String str) {
        Analytics.logEvent(BundleUtils.bundleOf("result", "fail", "adType", "admob"), "RV_SpecialCard_Request");
    }

    @Override
    public final void onAdLoaded(Object obj) {
        Analytics.logEvent(BundleUtils.bundleOf("result", "success", "adType", "admob"), "RV_SpecialCard_Request");
    }

    @Override
    public final void onRewarded(int i, String str) {
        // Set before the other reward steps; nothing in this class clears it.
        this.rewardState.rewarded = true;
        this.activity.markEnterAdShown(this.taskBrief.getId(), false);
        AdEvents.logEvent(ModuleDetailActivity.getUnlockAdKey(this.taskBrief));
        Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_SpecialCard_Finish");
    }

    @Override
    public final void onAdShown() {
        Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_SpecialCard_Show");
        Analytics.logAdEvent("theme_pic");
    }
}

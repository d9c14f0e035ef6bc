/*
 * Drives the rewarded-ad flow for unlocking a daily-detail task through AdConfig and logs each
 * stage to analytics with adType "admob". onAdLoaded and onAdLoadFailed report the request result,
 * and onAdShown logs the show. onRewarded sets the shared RewardState flag and tells the listener
 * the task is unlocked. onAdClosed hides the loading view, preloads the next unlock ad, and then
 * either opens the task or logs a no-reward close, depending on that flag.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.AdManager;

import android.app.Activity;
import android.os.Bundle;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.RewardState;
import com.norsalix.art.activity.fragment.PaintingTaskListFragment;

public final class DailyDetailRewardCallback extends AdManager.AdCallback2 {
    public final DailyDetailActivity activity;
    public final Activity hostActivity;
    public final RewardState adState;
    public final String taskId;
    public final DailyDetailTaskClickListener listener;

    public DailyDetailRewardCallback(DailyDetailActivity activity, DailyDetailActivity hostActivity,
                                     RewardState adState, String taskId,
                                     DailyDetailTaskClickListener listener) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.adState = adState;
        this.taskId = taskId;
        this.listener = listener;
    }

    @Override
    public final void onAdClosed() {
        DailyDetailActivity.setLoadingAdVisible(this.activity, false);
        // The preload runs on every close, whether or not a reward was earned, so an ad can be
        // ready for the next unlock tap.
        AdConfig.preloadAdsQuietly(this.hostActivity, "unlock",
                PaintingTaskListFragment.unlockAdLocations);

        // Only onRewarded sets this flag, so the callback order matters: a reward reported after
        // the close would not open the task here.
        if (this.adState.rewarded) {
            // Reward Received
            AdEvents.logEvent("ad_special_card");
            this.activity.openTask(this.taskId);
            Bundle bundle = BundleUtils.bundleOf("adType", "admob");
            Analytics.logEvent(bundle, "RV_SpecialCard_Close_Rewarded");
        } else {
            // No Reward
            Bundle bundle = BundleUtils.bundleOf("adType", "admob");
            Analytics.logEvent(bundle, "RV_SpecialCard_Close_No_Rewarded");
        }
    }

    @Override
    public final void onAdLoadFailed(String errorMessage) {
        // Both load outcomes use the "RV_SpecialCard_Request" event and differ only in the result
        // key, "fail" or "success".
        Bundle bundle = BundleUtils.bundleOf("result", "fail", "adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Request");
    }

    @Override
    public final void onAdLoaded(Object ad) {
        Bundle bundle = BundleUtils.bundleOf("result", "success", "adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Request");
    }

    @Override
    public final void onRewarded(int errorCode, String errorMessage) {
        this.adState.rewarded = true;
        this.listener.onTaskUnlocked(this.taskId, false);
        Bundle bundle = BundleUtils.bundleOf("adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Finish");
    }

    @Override
    public final void onAdShown() {
        Bundle bundle = BundleUtils.bundleOf("adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Show");
    }
}

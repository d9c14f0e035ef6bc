/*
 * Handles the rewarded unlock ad for a recommended card on the task-finished screen and logs each
 * stage to analytics with adType "admob". onRewarded sets the shared RewardState flag and records
 * the task through saveShownEnterAdTask. onAdClosed hides the loading view, preloads the next
 * unlock ad and, if the flag is set, logs the card's placement event and opens the painting. Load,
 * show, finish and close events use the same names as DailyDetailRewardCallback, so both screens
 * report alike.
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
import com.norsalix.art.model.PaintingTaskBrief;

public final class TaskFinishedAdCallback extends AdManager.AdCallback2 {
    public final TaskFinishedWithRecommendListActivity activity;
    public final Activity hostActivity;
    public final RewardState adState;
    public final TaskFinishedWithRecommendListActivity.RecommendCardCallbacks unlockController;
    public final PaintingTaskBrief brief;
    public final String taskId;

    public TaskFinishedAdCallback(TaskFinishedWithRecommendListActivity activity,
                                  TaskFinishedWithRecommendListActivity hostActivity,
                                  RewardState adState,
                                  TaskFinishedWithRecommendListActivity.RecommendCardCallbacks unlockController,
                                  PaintingTaskBrief brief,
                                  String taskId) {
        this.activity = activity;
        this.hostActivity = hostActivity;
        this.adState = adState;
        this.unlockController = unlockController;
        this.brief = brief;
        this.taskId = taskId;
    }

    @Override
    public final void onAdClosed() {
        this.activity.setLoadingAdVisible(false);
        // The preload comes before the reward branch, so a new unlock ad is requested after both
        // rewarded and unrewarded closes.
        AdConfig.preloadAdsQuietly(this.hostActivity, "unlock",
                TaskFinishedWithRecommendListActivity.unlockAdLocations);

        if (this.adState.rewarded) {
            // Reward Received
            AdEvents.logEvent(this.unlockController.getUnlockAdPlacement(this.brief));
            this.unlockController.openPainting(this.brief);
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
        // The saved id comes from the taskId field, while onAdClosed opens brief; both are set by
        // whoever builds this callback.
        this.unlockController.saveShownEnterAdTask(this.taskId, false);
        Bundle bundle = BundleUtils.bundleOf("adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Finish");
    }

    @Override
    public final void onAdShown() {
        Bundle bundle = BundleUtils.bundleOf("adType", "admob");
        Analytics.logEvent(bundle, "RV_SpecialCard_Show");
    }
}

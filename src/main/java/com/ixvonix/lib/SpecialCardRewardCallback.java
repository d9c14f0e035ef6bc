/*
 * Handles the events of a rewarded ad that unlocks a special-card painting task, logging each to
 * Analytics under RV_SpecialCard names with adType "admob". onRewarded records the reward in the
 * shared RewardState and calls markShownEnterAd on the task card for taskKey. onAdClosed then
 * preloads "unlock" ads and, if the flag is set, logs the brief's ad type and unlocks the task
 * through TaskBriefListener.onTaskUnlocked.
 */
package com.ixvonix.lib;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.model.PaintingTaskBrief;

import java.util.List;

public final class SpecialCardRewardCallback extends AdManager.AdCallback2 {

    public final String taskKey;
    public final TaskBriefListener taskCard;
    public final PaintingTaskBrief brief;
    public final Activity activity;
    public final TaskDetailDialogFragment taskOwner;
    public final RewardState rewardState;

    /**
     * The last argument is stored as taskKey, the key handed to markShownEnterAd when the reward
     * is earned.
     */
    public SpecialCardRewardCallback(
            TaskDetailDialogFragment taskOwner,
            FragmentActivity activity,
            RewardState state,
            TaskBriefListener card,
            PaintingTaskBrief brief,
            String str) {

        this.taskOwner = taskOwner;
        this.activity = activity;
        this.rewardState = state;
        this.taskCard = card;
        this.brief = brief;
        this.taskKey = str;
    }

    @Override
    public void onAdLoadFailed(String str) {
        Analytics.INSTANCE.logEvent(
                BundleUtils.bundleOf("result", "fail", "adType", "admob"),
                "RV_SpecialCard_Request");
    }

    @Override
    public void onAdLoaded(Object obj) {
        Analytics.INSTANCE.logEvent(
                BundleUtils.bundleOf("result", "success", "adType", "admob"),
                "RV_SpecialCard_Request");
    }

    @Override
    public void onAdShown() {
        Analytics.INSTANCE.logEvent(
                BundleUtils.bundleOf("adType", "admob"),
                "RV_SpecialCard_Show");
    }

    @Override
    public void onRewarded(int coins, String type) {
        rewardState.rewarded = true;
        taskCard.markShownEnterAd(taskKey, false);
        Analytics.INSTANCE.logEvent(
                BundleUtils.bundleOf("adType", "admob"),
                "RV_SpecialCard_Finish");
    }

    @Override
    public void onAdClosed() {
        TaskDetailDialogFragment manager = taskOwner;
        List<TaskItem> list = TaskFinishedWithRecommendListActivity.continueAdLocations;
        // Preloading of "unlock" ads runs on every close, before the reward check, whether or not
        // the user was rewarded.
        AdConfig.preloadAdsQuietly(
                        activity,
                        "unlock",
                        TaskFinishedWithRecommendListActivity.unlockAdLocations);

        if (rewardState.rewarded) {
            Analytics instance = Analytics.INSTANCE;

            TaskBriefListener taskCard2 = taskCard;
            PaintingTaskBrief paintingTaskBrief = brief;
            
            // The ad type name is derived from the brief by the task card and passed to
            // Analytics.logAdEvent.
            String adTypeName = taskCard2.getAdTypeName(paintingTaskBrief);
            instance.getClass();
            Analytics.logAdEvent(adTypeName);

            // Unlocking waits until the ad closes; onRewarded only sets the flag that enables it.
            TaskBriefListener.onTaskUnlocked(taskCard2, paintingTaskBrief);

            Analytics.INSTANCE.logEvent(
                    BundleUtils.bundleOf("adType", "admob"),
                    "RV_SpecialCard_Close_Rewarded");
        } else {
            Analytics.INSTANCE.logEvent(
                    BundleUtils.bundleOf("adType", "admob"),
                    "RV_SpecialCard_Close_No_Rewarded");
        }
    }
}

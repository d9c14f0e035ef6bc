/*
 * Tracks one rewarded ad shown from the ranking screen to unlock a special card. The load, show
 * and close stages each log an RV_SpecialCard analytics event tagged admob. On close, the shared
 * RewardState's rewarded flag decides the outcome: when set, an unlock event is logged and
 * TaskClickListener.handleTaskUnlocked is called for the task. Closing also hides the loading
 * indicator and preloads unlock ads at PaintingTaskListFragment.unlockAdLocations.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AdConfig;
import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.Analytics;
import com.ixvonix.lib.BundleUtils;
import com.ixvonix.lib.RewardState;
import com.norsalix.art.model.PaintingTaskBrief;

public final class RankingAdCallback extends AdManager.AdCallback2 {

    public final RankingFragment rankingFragment;
    public final Activity hostActivity;
    public final RewardState rewardState;
    public final PaintingTaskBrief task;
    public final String taskId;
    public final TaskClickListener clickListener;

    public RankingAdCallback(RankingFragment fragment, FragmentActivity activity, RewardState rewardState, TaskClickListener clickListener, PaintingTaskBrief task, String cardId) {
        this.rankingFragment = fragment;
        this.hostActivity = activity;
        this.rewardState = rewardState;
        this.clickListener = clickListener;
        this.task = task;
        this.taskId = cardId;
    }

    @Override
    public final void onAdShown() {
        Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"),
                "RV_SpecialCard_Show");
    }

    @Override
    public final void onAdFailedToShow(int code, String message) {
        // A failed show sets the rewarded flag, so a later onAdClosed treats the card as earned.
        // setTaskUnlocked is called with the card id and false.
        rewardState.rewarded = true;
        clickListener.setTaskUnlocked(taskId, false);
        Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"),
                "RV_SpecialCard_Finish");

    }

    @Override
    public final void onAdLoaded(Object ad) {
        Analytics.logEvent(BundleUtils.bundleOf(
                "result", "success",
                "adType", "admob"), "RV_SpecialCard_Request");
    }

    @Override
    public final void onAdLoadFailed(String error) {
        Analytics.logEvent(BundleUtils.bundleOf(
                "result", "fail",
                "adType", "admob"), "RV_SpecialCard_Request");
    }

    @Override
    public final void onAdClosed() {
        rankingFragment.setLoadingAdVisible(false);
        // Preloading happens before the reward check, so ads for the next unlock request are
        // loaded whether or not this one paid out.
        AdConfig.preloadAdsQuietly(hostActivity, "unlock", PaintingTaskListFragment.unlockAdLocations);
        if (rewardState.rewarded) {
            AdEvents.logEvent(clickListener.getTaskKey(task));
            TaskClickListener.handleTaskUnlocked(clickListener, task);
        }

        // The flag is read a second time only to choose which close event is logged.
        if (rewardState.rewarded) {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"),
                    "RV_SpecialCard_Close_Rewarded");
        } else {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"),
                    "RV_SpecialCard_Close_No_Rewarded");
        }
    }
}

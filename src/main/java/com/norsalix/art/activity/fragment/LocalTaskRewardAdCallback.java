/*
 * Ad callback for a rewarded "unlock" ad shown from the local task list. The library calls
 * onRewarded when the viewer earns the reward; that call sets the shared RewardState flag and
 * passes this task's key to the listener. onAdClosed later reads the same flag to decide whether
 * to start the painting task. Each load, show, finish and close outcome is logged as an analytics
 * event with an adType bundle. Because the RewardState instance is shared with whoever built this
 * callback, a close counts as unrewarded only if its flag is false when the ad runs.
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

public final class LocalTaskRewardAdCallback extends AdManager.AdCallback2 {
    public final LocalTaskListFragment taskFragment;
    public final Activity hostActivity;
    /**
     * Shared mutable holder that links two calls: onRewarded sets its flag and onAdClosed reads
     * it, so both must see the same instance.
     */
    public final RewardState rewardState;
    public final LocalTaskListFragment.TaskClickListener taskClickListener;
    public final PaintingTaskBrief taskBrief;
    public final String taskKey;

    public LocalTaskRewardAdCallback(LocalTaskListFragment taskListFragment, FragmentActivity fragmentActivity, RewardState rewardState,
                              LocalTaskListFragment.TaskClickListener taskClickListener, PaintingTaskBrief paintingTaskBrief, String taskKey) {
        this.taskFragment = taskListFragment;
        this.hostActivity = fragmentActivity;
        this.rewardState = rewardState;
        this.taskClickListener = taskClickListener;
        this.taskBrief = paintingTaskBrief;
        this.taskKey = taskKey;
    }

    @Override
    public void onAdClosed() {
        // Whatever the outcome, the loading indicator is hidden first and the unlock placements
        // are preloaded quietly, so the next unlock attempt may find an ad ready.
        LocalTaskListFragment.setLoadingAdVisible(this.taskFragment, false);
        AdConfig.preloadAdsQuietly(this.hostActivity,
                "unlock", PaintingTaskListFragment.unlockAdLocations);
        // Only a rewarded view logs the unlock key and starts the task. Closing early logs the
        // no-reward event and starts nothing.
        if (this.rewardState.rewarded) {
            AdEvents.logEvent(taskClickListener.getUnlockKey(this.taskBrief));
            taskFragment.startPaintingTask(taskFragment, this.taskBrief);
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"),
                    "RV_SpecialCard_Close_Rewarded");
        } else {
            Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"),
                    "RV_SpecialCard_Close_No_Rewarded");
        }
    }

    @Override
    public void onAdShown() {
        Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_SpecialCard_Show");
    }

    @Override
    public void onRewarded(int code, String message) {
        // Marks the reward, so the following onAdClosed starts the task.
        this.rewardState.rewarded = true;
        // Passes this task's key to the listener's saveShownEnterAd with the value false.
        this.taskClickListener.saveShownEnterAd(this.taskKey, false);
        Analytics.logEvent(BundleUtils.bundleOf("adType", "admob"), "RV_SpecialCard_Finish");
    }

    @Override
    public void onAdLoaded(Object id) {
        // Load success and load failure use the same event name and differ only in the result
        // entry.
        Analytics.logEvent(BundleUtils.bundleOf(
                "result", "success",
                "adType", "admob"), "RV_SpecialCard_Request");
    }

    @Override
    public void onAdLoadFailed(String errorMsg) {
        Analytics.logEvent(BundleUtils.bundleOf(
                "result", "fail",
                "adType", "admob"), "RV_SpecialCard_Request");
    }
}

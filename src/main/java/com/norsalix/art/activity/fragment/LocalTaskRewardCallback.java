/*
 * Reacts to a rewarded ad shown for a locked local task. onRewarded sets a flag and calls
 * saveShownEnterAd for the task id with false. When the ad closes, the loading indicator is hidden
 * and, only if the reward arrived first, an unlock event is logged and the painting task is
 * started.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import com.ixvonix.lib.AdEvents;
import com.norsalix.art.model.PaintingTaskBrief;

public final class LocalTaskRewardCallback extends AdManager.AdCallback2 {

    public final LocalTaskListFragment taskFragment;
    public final PaintingTaskBrief task;
    public final LocalTaskListFragment.TaskClickListener clickListener;
    public boolean rewardGranted;

    public LocalTaskRewardCallback(LocalTaskListFragment fragment, LocalTaskListFragment.TaskClickListener listener, PaintingTaskBrief brief) {
        taskFragment = fragment;
        clickListener = listener;
        task = brief;
    }

    @Override
    public final void onAdClosed() {
        LocalTaskListFragment.setLoadingAdVisible(taskFragment, false);
        // Closing without onRewarded having run leaves the task locked.
        if (rewardGranted) {
            AdEvents.logEvent(clickListener.getUnlockKey(task));
            taskFragment.startPaintingTask(taskFragment, task);
        }
    }

    @Override
    public final void onRewarded(int code, String message) {
        rewardGranted = true;
        clickListener.saveShownEnterAd(task.getId(), false);
    }
}

/*
 * Rewarded-ad callback for a painting task. onRewarded sets the rewarded flag and unlocks the task
 * through the listener. onAdClosed always hides the fragment's loading indicator, but logs the
 * unlock key and marks the task detail opened only when that flag is set. A close without a reward
 * therefore changes nothing except the indicator.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import com.ixvonix.lib.AdEvents;
import com.norsalix.art.model.PaintingTaskBrief;

public final class PaintingTaskRewardCallback extends AdManager.AdCallback2 {
    /**
     * Starts false, and within this class only onRewarded sets it.
     */
    public boolean rewarded;
    public final PaintingTaskListFragment taskFragment;
    public final PaintingTaskListFragment.TaskClickListener taskClickListener;
    public final PaintingTaskBrief taskBrief;

    public PaintingTaskRewardCallback(PaintingTaskListFragment taskListFragment, PaintingTaskListFragment.TaskClickListener taskClickListener,
                               PaintingTaskBrief paintingTaskBrief) {
        this.taskFragment = taskListFragment;
        this.taskClickListener = taskClickListener;
        this.taskBrief = paintingTaskBrief;
    }

    @Override
    public void onRewarded(int code, String message) {
        // The reward unlocks the task and is marked, so the following close opens the detail.
        this.rewarded = true;
        this.taskClickListener.setTaskUnlocked(this.taskBrief, false);
    }

    @Override
    public void onAdClosed() {
        PaintingTaskListFragment taskFragment = this.taskFragment;
        // The indicator is hidden before the reward check, so it clears on both the rewarded and
        // the unrewarded path.
        taskFragment.setLoadingAdVisible(false);
        if (this.rewarded) {
            AdEvents.logEvent(taskClickListener.getUnlockKey(this.taskBrief));
            this.taskClickListener.markTaskDetailOpened(this.taskBrief);
        }
    }
}

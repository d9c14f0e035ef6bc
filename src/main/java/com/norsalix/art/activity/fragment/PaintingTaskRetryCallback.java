/*
 * Ad callback that, once the ad closes, calls the fragment's openTask with the position, brief and
 * key captured at construction. Opening the task therefore continues after the ad, whether or not
 * a reward was earned.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import com.norsalix.art.model.PaintingTaskBrief;

public final class PaintingTaskRetryCallback extends AdManager.AdCallback2 {
    public final PaintingTaskListFragment taskFragment;
    public final PaintingTaskBrief taskBrief;
    public final String taskKey;
    public final int position;

    public PaintingTaskRetryCallback(PaintingTaskListFragment taskListFragment,
                              PaintingTaskBrief paintingTaskBrief, String taskKey, int position) {
        this.taskFragment = taskListFragment;
        this.taskBrief = paintingTaskBrief;
        this.taskKey = taskKey;
        this.position = position;
    }

    @Override
    public void onAdClosed() {
        taskFragment.openTask(this.position, this.taskBrief, this.taskKey);
    }
}

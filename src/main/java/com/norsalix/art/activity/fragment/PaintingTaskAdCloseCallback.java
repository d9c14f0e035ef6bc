/*
 * Ad callback that overrides only the close event: once the ad closes, it always passes the stored
 * task brief to the listener to mark the task detail opened, whether or not a reward was earned.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import com.norsalix.art.model.PaintingTaskBrief;

public final class PaintingTaskAdCloseCallback extends AdManager.AdCallback2 {
    public final PaintingTaskListFragment.TaskClickListener taskClickListener;
    public final PaintingTaskBrief taskBrief;

    public PaintingTaskAdCloseCallback(PaintingTaskListFragment.TaskClickListener taskClickListener,
                                PaintingTaskBrief paintingTaskBrief) {
        this.taskClickListener = taskClickListener;
        this.taskBrief = paintingTaskBrief;
    }

    @Override
    public void onAdClosed() {
        this.taskClickListener.markTaskDetailOpened(this.taskBrief);
    }
}

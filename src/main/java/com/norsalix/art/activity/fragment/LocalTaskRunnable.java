/*
 * Ad callback that starts painting the captured task in the local task list fragment when the ad
 * is closed, whether or not a reward was granted.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import com.norsalix.art.model.PaintingTaskBrief;

public final class LocalTaskRunnable extends AdManager.AdCallback2 {
    
    public final LocalTaskListFragment fragment;
    public final PaintingTaskBrief task;

    public LocalTaskRunnable(LocalTaskListFragment localTaskListFragment,
                              PaintingTaskBrief paintingTaskBrief) {
        this.fragment = localTaskListFragment;
        this.task = paintingTaskBrief;
    }
    
    @Override
    public final void onAdClosed() {
        LocalTaskListFragment.startPaintingTask(fragment, task);
    }
}

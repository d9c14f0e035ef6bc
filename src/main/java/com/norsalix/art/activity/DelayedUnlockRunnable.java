/*
 * Ad callback that, once the ad is closed, opens the recommended task on the activity with the
 * position, task and source captured at construction.
 */
package com.norsalix.art.activity;

import com.ixvonix.lib.AdManager;

import com.norsalix.art.model.PaintingTaskBrief;

public final class DelayedUnlockRunnable extends AdManager.AdCallback2 {
    
    public final TaskFinishedWithRecommendListActivity activity;
    public final PaintingTaskBrief task;
    public final String source;
    public final int position;

    public DelayedUnlockRunnable(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity,
                              PaintingTaskBrief paintingTaskBrief, String str, int i2) {
        this.activity = taskFinishedWithRecommendListActivity;
        this.task = paintingTaskBrief;
        this.source = str;
        this.position = i2;
    }
    
    @Override
    public final void onAdClosed() {
        // Runs whether or not a reward was granted, since onAdClosed is the only hook overridden.
        activity.openRecommendTask(position, task, source);
    }
}

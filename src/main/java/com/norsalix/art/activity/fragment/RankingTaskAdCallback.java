/*
 * Ad callback that, when the ad closes, passes its listener and task brief to the static
 * TaskClickListener.handleTaskUnlocked. That handler therefore runs after every close, whether or
 * not a reward was earned.
 */
package com.norsalix.art.activity.fragment;

import com.ixvonix.lib.AdManager;

import com.norsalix.art.model.PaintingTaskBrief;

public final class RankingTaskAdCallback extends AdManager.AdCallback2 {
    public final TaskClickListener taskClickListener;
    public final PaintingTaskBrief taskBrief;

    public RankingTaskAdCallback(TaskClickListener taskClickListener,
                          PaintingTaskBrief paintingTaskBrief) {
        this.taskClickListener = taskClickListener;
        this.taskBrief = paintingTaskBrief;
    }

    @Override
    public void onAdClosed() {
        TaskClickListener.handleTaskUnlocked(this.taskClickListener, this.taskBrief);
    }
}

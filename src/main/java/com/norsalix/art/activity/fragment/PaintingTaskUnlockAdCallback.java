/*
 * Ad callback that treats every close of the unlock ad as success, because no reward event is
 * checked. On close it unlocks the task through the listener with false, hides the loading
 * indicator, starts loading the next "unlock" ad, logs the task's unlock key and marks the detail
 * opened.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.AdManager;
import com.norsalix.art.model.PaintingTaskBrief;

public final class PaintingTaskUnlockAdCallback extends AdManager.AdCallback2 {
    public final PaintingTaskListFragment.TaskClickListener taskClickListener;
    public final PaintingTaskBrief taskBrief;
    public final PaintingTaskListFragment taskFragment;
    public final Activity hostActivity;

    @Override
    public void onAdClosed() {
        this.taskClickListener.setTaskUnlocked(this.taskBrief, false);
        PaintingTaskListFragment taskFragment = this.taskFragment;
        taskFragment.setLoadingAdVisible(false);
        // Requesting a fresh ad here lets the next unlock attempt find the placement ready without
        // waiting.
        AdManager.loadAd(this.hostActivity, "unlock");
        AdEvents.logEvent(this.taskClickListener.getUnlockKey(this.taskBrief));
        this.taskClickListener.markTaskDetailOpened(this.taskBrief);
    }

    public PaintingTaskUnlockAdCallback(PaintingTaskListFragment.TaskClickListener taskClickListener,
                                 PaintingTaskBrief paintingTaskBrief,
                                 PaintingTaskListFragment taskListFragment,
                                 FragmentActivity fragmentActivity) {
        this.taskClickListener = taskClickListener;
        this.taskBrief = paintingTaskBrief;
        this.taskFragment = taskListFragment;
        this.hostActivity = fragmentActivity;
    }
}

/*
 * Finishes an unlock ad for a local task when it is closed. It calls saveShownEnterAd for the task
 * id with false, hides the fragment's loading indicator, requests another "unlock" ad for the host
 * activity, logs the unlock event and starts the painting task.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AdEvents;
import com.ixvonix.lib.AdManager;
import com.norsalix.art.model.PaintingTaskBrief;

public final class LocalTaskUnlockCallback extends AdManager.AdCallback2 {

    public final Activity hostActivity;
    public final PaintingTaskBrief task;
    public final LocalTaskListFragment.TaskClickListener clickListener;
    public final LocalTaskListFragment taskFragment;

    public LocalTaskUnlockCallback(LocalTaskListFragment.TaskClickListener listener, PaintingTaskBrief brief, LocalTaskListFragment fragment, FragmentActivity activity) {
        clickListener = listener;
        task = brief;
        taskFragment = fragment;
        hostActivity = activity;
    }

    @Override
    public final void onAdClosed() {
        // No reward flag is checked here, so every close of the ad opens the task.
        clickListener.saveShownEnterAd(task.getId(), false);
        LocalTaskListFragment.setLoadingAdVisible(taskFragment, false);
        AdManager.loadAd(hostActivity, "unlock");
        AdEvents.logEvent(clickListener.getUnlockKey(task));
        taskFragment.startPaintingTask(taskFragment, task);
    }

}

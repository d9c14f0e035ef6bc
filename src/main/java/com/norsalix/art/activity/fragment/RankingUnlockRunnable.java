/*
 * Ad callback for unlocking a task from the ranking list: once the ad is closed it marks the task
 * through the listener, hides the loading view, logs the task key and hands the task to
 * handleTaskUnlocked.
 */
package com.norsalix.art.activity.fragment;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ixvonix.lib.AdManager;
import com.ixvonix.lib.Analytics;
import com.norsalix.art.model.PaintingTaskBrief;

public final class RankingUnlockRunnable extends AdManager.AdCallback2 {
    
    public final TaskClickListener clickListener;
    public final PaintingTaskBrief task;
    public final RankingFragment fragment;
    public final Activity activity;

    public RankingUnlockRunnable(TaskClickListener onAdUnlockedService, PaintingTaskBrief paintingTaskBrief,
                                  RankingFragment rankingFragment, FragmentActivity activity) {
        this.clickListener = onAdUnlockedService;
        this.task = paintingTaskBrief;
        this.fragment = rankingFragment;
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        clickListener.setTaskUnlocked(task.getId(), false);
        fragment.setLoadingAdVisible(false);
        // A new "unlock" ad is requested right away, so the readiness checks in RankingAdWaitTimer
        // can succeed on a later unlock.
        AdManager.loadAd(activity, "unlock");
        Analytics.logEvent(clickListener.getTaskKey(task));
        TaskClickListener.handleTaskUnlocked(clickListener, task);
    }
}

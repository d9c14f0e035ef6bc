/*
 * Completion observer for a task unlock: on success it stores the task as the activity's pending
 * task and then syncs data with the "type_unlock_task" type.
 */
package com.norsalix.art.activity;

import io.reactivex.CompletableObserver;
import com.ixvonix.lib.FeatureInstaller;
import io.reactivex.disposables.Disposable;
import com.norsalix.art.model.PaintingTaskBrief;

public final class UnlockCompleteObserver implements CompletableObserver {
    
    public final TaskFinishedWithRecommendListActivity activity;
    public final PaintingTaskBrief task;

    public UnlockCompleteObserver(TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity,
                                  PaintingTaskBrief paintingTaskBrief) {
        this.activity = taskFinishedWithRecommendListActivity;
        this.task = paintingTaskBrief;
    }
    
    @Override
    public final void onComplete() {
        TaskFinishedWithRecommendListActivity taskFinishedWithRecommendListActivity = activity;
        taskFinishedWithRecommendListActivity.setPendingTaskBrief(task);
        FeatureInstaller.syncData(taskFinishedWithRecommendListActivity, "type_unlock_task");
    }
    
    /**
     * An error is dropped, so a failed unlock leaves the pending task unchanged and starts no
     * sync.
     */
    @Override
    public final void onError(Throwable th) {
    }
    
    /**
     * The disposable is not kept, so the subscription cannot be disposed through this observer.
     */
    @Override
    public final void onSubscribe(final Disposable d) {
    }
}

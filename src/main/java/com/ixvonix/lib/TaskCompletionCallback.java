/*
 * Completable source that, on subscribe, updates one task's stored state through the badge
 * repository using the captured id, list key, refresh flag, variant and notify flag, then signals
 * completion. The update runs on whichever thread subscribes.
 */
package com.ixvonix.lib;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class TaskCompletionCallback implements CompletableOnSubscribe {
    public final boolean forceRefresh;
    public final boolean notify;
    public final String taskId;
    public final String taskListKey;
    public final int variant;

    public TaskCompletionCallback(String taskId, String taskListKey, boolean forceRefresh, int variant, boolean notify) {
        this.taskId = taskId;
        this.taskListKey = taskListKey;
        this.variant = variant;
        this.forceRefresh = forceRefresh;
        this.notify = notify;
    }

    @Override
    public final void subscribe(CompletableEmitter saveCallback) {
        String taskId = this.taskId;
        String taskListKey = this.taskListKey;
        int variant = this.variant;
        boolean forceRefresh = this.forceRefresh;
        boolean notify = this.notify;
        Intrinsics.checkNotNullParameter(taskId, "$taskId");
        Intrinsics.checkNotNullParameter(taskListKey, "$taskListKey");
        BadgeRepository repository = BadgeRepository.INSTANCE;
        BadgeRepository.updateTaskState(taskId, taskListKey, forceRefresh, variant, notify);
        // Reached only if updateTaskState returns normally. Completable.create routes an exception
        // thrown before this point to onError instead.
        saveCallback.onComplete();
    }
}

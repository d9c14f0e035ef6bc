/*
 * Completable source that stores a painting task brief under its index in BadgeRepository and then
 * signals completion.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class PaintingTaskClickListener implements CompletableOnSubscribe {

    public final PaintingTaskBrief paintingTask;
    public final int taskIndex;

    public PaintingTaskClickListener(int taskIndex, PaintingTaskBrief paintingTask) {
        this.paintingTask = paintingTask;
        this.taskIndex = taskIndex;
    }

    @Override
    public final void subscribe(CompletableEmitter callback) {
        PaintingTaskBrief paintingTask = this.paintingTask;
        int taskIndex = this.taskIndex;
        Intrinsics.checkNotNullParameter(paintingTask, "$item");
        BadgeRepository repository = BadgeRepository.INSTANCE;
        // When this is used with Completable.create, an exception from the null check or from
        // saveBrief is routed to onError and onComplete is not called.
        BadgeRepository.saveBrief(taskIndex, paintingTask);
        callback.onComplete();
    }
}

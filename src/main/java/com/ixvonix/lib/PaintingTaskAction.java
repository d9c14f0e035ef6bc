/*
 * RxJava Completable source that, on subscription, saves a painting task brief under its index
 * through BadgeRepository and then signals completion; the brief and index are fixed at
 * construction.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTaskBrief;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class PaintingTaskAction implements CompletableOnSubscribe {
    public final PaintingTaskBrief task;
    public final int index;

    public PaintingTaskAction(int i, PaintingTaskBrief paintingTaskBrief) {
        this.task = paintingTaskBrief;
        this.index = i;
    }

    @Override
    public final void subscribe(CompletableEmitter saveCallback) {
        PaintingTaskBrief paintingTaskBrief = this.task;
        int i = this.index;
        Intrinsics.checkNotNullParameter(paintingTaskBrief, "$item");
        BadgeRepository badgeRepository = BadgeRepository.INSTANCE;
        // Completion is signalled only after saveBrief returns; if it throws, onComplete is never
        // reached.
        BadgeRepository.saveBrief(i, paintingTaskBrief);
        //回调执行
        saveCallback.onComplete();
    }
}

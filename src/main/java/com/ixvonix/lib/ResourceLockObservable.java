/*
 * On subscription, writes a fresh processing record for the loader's task through BadgeRepository
 * and emits one Boolean telling whether the insert succeeded.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.ResourceStatus;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ResourceLockObservable implements ObservableOnSubscribe<Boolean> {
    public final PaintingTaskLoader loader;

    public ResourceLockObservable(PaintingTaskLoader paintingTaskLoader) {
        this.loader = paintingTaskLoader;
    }

    @Override
    public final void subscribe(ObservableEmitter<Boolean> sink) {
        boolean z;
        System.currentTimeMillis();

        // When deleteCache reports a removed cache, the task's stored status is reset to None
        // before the new record is written.
        if (this.loader.deleteCache()) {
            BadgeRepository badgeRepository = BadgeRepository.INSTANCE;
            BadgeRepository.updateStatus(this.loader.taskId, ResourceStatus.None);
        }
        BadgeRepository badgeRepository2 = BadgeRepository.INSTANCE;
        long insertRecord = BadgeRepository.insertRecord(this.loader.taskId, "", ExecuteStatus.Processing, this.loader.task.getSectionCount(), -1, this.loader.task.isNeedLockColor());
        System.currentTimeMillis();
        // insertRecord returning 12 gives true; -1 gives false. Only onNext is sent; the emitter
        // is not completed here.
        if (insertRecord >= 0) {
            z = true;
        } else {
            z = false;
        }
        sink.onNext(Boolean.valueOf(z));
    }
}

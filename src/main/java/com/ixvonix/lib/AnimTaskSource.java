package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.ResourceStatus;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Loads an animated task: content that is not Ready yet is downloaded first (the download callback
 * then finishes the load); Ready content is parsed at once.
 */
public final class AnimTaskSource implements SingleOnSubscribe<PaintingTask> {
    public final PaintingTaskLoader loader;

    public AnimTaskSource(PaintingTaskLoader loader) {
        this.loader = loader;
    }

    @Override
    public void subscribe(SingleEmitter<PaintingTask> emitter) throws Exception {
        SingleCreate.Emitter<PaintingTask> taskEmitter = (SingleCreate.Emitter<PaintingTask>) emitter;
        loader.task.setResourceStatus(BadgeRepository.getResourceStatus(loader.taskId));
        if (loader.task.getResourceStatus() != ResourceStatus.Ready) {
            loader.downloadContent(taskEmitter);
            return;
        }
        loader.parseTaskInfo();
        if (loader.task.getSectionInfoStatus() == PaintingTask.Status.ERROR) {
            ErrorEmitter.emit("Fail to prepare painting task", taskEmitter);
        } else {
            taskEmitter.onSuccess(loader.task);
        }
    }
}

package com.ixvonix.lib;

/**
 * The finished image of a task is in place: the load goes on with the task's content. A failed
 * download fails the load unless the subscriber is gone.
 */
public final class FinishDownloadCallback implements FileDownloader.Listener {
    public final PaintingTaskLoader loader;
    public final SingleCreate.Emitter emitter;

    public FinishDownloadCallback(long startMillis, PaintingTaskLoader loader, SingleCreate.Emitter emitter) {
        this.loader = loader;
        this.emitter = emitter;
    }

    @Override
    public void onStart(String taskId) {
    }

    @Override
    public void onProgress(int progress, String taskId) {
    }

    @Override
    public void onComplete(String taskId) {
        loader.downloadContent(emitter);
    }

    @Override
    public void onError(String taskId, String errorMsg, Throwable error) {
        if (!emitter.isDisposed()) {
            ErrorEmitter.emit("Fail to download: " + errorMsg, emitter);
        }
    }
}

package com.ixvonix.lib;

import android.os.Bundle;

import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.ResourceStatus;
import io.reactivex.SingleEmitter;
import kotlin.ranges.IntRange;

/**
 * Feeds download events into the loader's progress and into the emitter that streams PaintingTask
 * updates.
 */
public final class PaintingTaskDownloadCallback implements FileDownloader.Listener {
    public final PaintingTaskLoader loader;
    public final SingleEmitter<PaintingTask> callback;

    public PaintingTaskDownloadCallback(long j, PaintingTaskLoader paintingTaskLoader, SingleCreate.Emitter emitter) {
        this.loader = paintingTaskLoader;
        this.callback = emitter;
    }

    @Override
    public final void onError(String str, String errorMsg, Throwable th) {
        Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
        if (th != null) {
            th.getMessage();
        }
        Bundle bundle = new Bundle();
        bundle.putString("cardName", str);
        bundle.putString("errorType", "download");
        bundle.putString("errorMsg", errorMsg);
        // the second message is cut to its first 100 characters
        bundle.putString("errorMsg2",
                String.valueOf(th).length() > 100 ? StringUtils.substring(String.valueOf(th), new IntRange(0, 99)) : String.valueOf(th));
        Analytics.logError(bundle);
        // The error is logged even when the subscriber is gone. Only the emission is skipped.
        if (((SingleCreate.Emitter) this.callback).isDisposed()) {
            return;
        }
        SingleEmitter<PaintingTask> emitter = this.callback;
        ((SingleCreate.Emitter) emitter).onError(new Throwable("Fail to download: " + errorMsg));
    }

    @Override
    public final void onProgress(int i, String str) {
        // Pending messages of these two kinds are dropped before the real progress is set.
        this.loader.handler.removeMessages(22);
        this.loader.handler.removeMessages(95);
        // Maps download percent 0 to 100 onto 22 to 90, using integer division. For example, 50
        // gives 50*68/100+22 = 56.
        this.loader.setProgress((i * 68 / 100) + 22);
        // The loader's progress is updated even when no subscriber remains.
        if (((SingleCreate.Emitter) this.callback).isDisposed()) {
            return;
        }
        SingleEmitter<PaintingTask> emitter = this.callback;
        PaintingTask paintingTask = this.loader.task;
        paintingTask.setResourceStatus(ResourceStatus.Downloading);
        ((SingleCreate.Emitter) emitter).onNext(paintingTask);
    }

    @Override
    public final void onStart(String str) {
        System.currentTimeMillis();
        DownloadTimeTracker.tracker.recordStart(str);
    }
}

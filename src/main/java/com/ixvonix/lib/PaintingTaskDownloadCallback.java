/*
 * Receives download events for a painting task's content and drives both the loader and the Single
 * waiting on it. Progress events move the loader's progress and status. An error is logged and
 * passed to the emitter. Completion unpacks the content, saves it as Ready, parses the task and
 * emits it. Each emit is skipped once the subscriber has disposed.
 */
package com.ixvonix.lib;

import android.os.Bundle;

import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.ResourceStatus;
import io.reactivex.SingleEmitter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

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
        // The analytics record carries the card name and both messages; String.valueOf gives
        // "null" when no throwable was passed.
        Bundle bundle = new Bundle();
        bundle.putString("cardName", str);
        bundle.putString("errorType", "download");
        bundle.putString("errorMsg", errorMsg);
        // the second message is cut to its first 100 characters
        bundle.putString("errorMsg2",
                String.valueOf(th).length() > 100 ? StringUtils.substring(String.valueOf(th), new IntRange(0, 99)) : String.valueOf(th));
        Analytics.logError(bundle);
        if (((SingleCreate.Emitter) this.callback).isDisposed()) {
            return;
        }
        SingleEmitter<PaintingTask> emitter = this.callback;
        ((SingleCreate.Emitter) emitter).onError(new Throwable("Fail to download: " + errorMsg));
    }

    @Override
    public final void onProgress(int i, String str) {
        // Pending handler messages 22 and 95 are removed before each progress update.
        this.loader.handler.removeMessages(22);
        this.loader.handler.removeMessages(95);
        // Download percent 0 to 100 maps to loader progress 22 to 90 using integer division: 50
        // gives 50*68/100+22 = 56, and 100 gives 90.
        this.loader.setProgress((i * 68 / 100) + 22);
        // Progress is set even after disposal; only the Downloading status is skipped.
        if (((SingleCreate.Emitter) this.callback).isDisposed()) {
            return;
        }
        this.loader.task.setResourceStatus(ResourceStatus.Downloading);
    }

    /**
     * The content zip is in place. As load() does for a Downloaded task, it is unpacked, stored as
     * Ready and deleted, and the parsed task finishes the load.
     */
    @Override
    public final void onComplete(String str) {
        SingleCreate.Emitter emitter = (SingleCreate.Emitter) this.callback;
        try {
            if (!this.loader.unzipContent()) {
                throw new Throwable("Fail to unzip");
            }
            // When the loader has no brief, the brief is looked up by the string passed to
            // onComplete.
            PaintingTaskBrief brief = this.loader.brief != null ? this.loader.brief : BadgeRepository.getBrief(str);
            if (BadgeRepository.saveResourceStatus(brief, ResourceStatus.Ready) < 0) {
                throw new Throwable("Fail to save database");
            }
            // The zip is deleted only after the Ready status is saved, so a failed save keeps it
            // on disk.
            this.loader.deleteContentZip();
            this.loader.task.setResourceStatus(ResourceStatus.Ready);
            this.loader.setProgress(90);
            this.loader.parseTaskInfo();
            if (this.loader.task.getSectionInfoStatus() == PaintingTask.Status.ERROR) {
                throw new Throwable("Fail to prepare painting task");
            }
            if (!emitter.isDisposed()) {
                emitter.onSuccess(this.loader.task);
            }
        } catch (Throwable th) {
            if (!emitter.isDisposed()) {
                emitter.onError(th);
            }
        }
    }

    @Override
    public final void onStart(String str) {
        System.currentTimeMillis();
        // Records the download start for this string.
        DownloadTimeTracker.tracker.recordStart(str);
    }
}

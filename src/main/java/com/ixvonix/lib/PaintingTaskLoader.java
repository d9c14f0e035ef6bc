/*
 * Loads one painting task by id and reports it through LiveData: taskLiveData carries LOADING,
 * ERROR or the loaded task, and progressLiveData carries rough percentages. The constructor builds
 * the task and immediately runs load() and then loadTask(); both branch on whether
 * AnimTaskRegistry marks the id as an anim task. For ordinary tasks, load() works on the io
 * scheduler. It downloads when nothing is stored, unzips a downloaded zip and records it as Ready,
 * then parses config and execute state into task. The result reaches ViewModelResultObserver on
 * the main thread. The task and brief fields are shared between the caller's thread and these
 * worker steps.
 */
package com.ixvonix.lib;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.MutableLiveData;

import com.norsalix.art.database.entity.ExecuteState;
import com.norsalix.art.model.ExecuteStatus;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.model.PaintingTaskBrief;
import com.norsalix.art.model.ResourceStatus;

import java.io.File;
import java.io.IOException;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import kotlin.jvm.internal.Intrinsics;

public final class PaintingTaskLoader {

    public final Application appContext;
    public final String taskId;
    /**
     * May be null; worker steps then fall back to BadgeRepository.getBrief, while anim loads fail
     * outright without it.
     */
    public PaintingTaskBrief brief;
    /**
     * Created in the constructor and filled in place by the parse steps; this same instance is
     * what a successful load emits.
     */
    public PaintingTask task;
    /**
     * Holds LOADING while work runs, then either an ERROR with a message or the loaded task.
     */
    public final MutableLiveData<Resource<PaintingTask>> taskLiveData;
    /**
     * Percentages reported in order: 0 at start, 2, 3, 22 when a download begins, 60 and 80 around
     * saving the unzipped state, 90 before parsing and 95 after it.
     */
    public final MutableLiveData<Integer> progressLiveData;

    public Disposable loadDisposable;
    public Disposable saveDisposable;
    /**
     * Built without a looper argument, so it binds to the constructing thread's looper, and the
     * constructor must run on a thread that has one. Each message's what value is used directly as
     * the progress value.
     */
    public final Handler handler;

    public PaintingTaskLoader(final Application ctx,
                              String id, PaintingTaskBrief currentBrief) {
        Intrinsics.checkNotNullParameter(ctx, "appContext");
        Intrinsics.checkNotNullParameter(id, "id");
        appContext = ctx;
        taskId = id;
        brief = currentBrief;
        PaintingTask.Companion companion = PaintingTask.Companion;
        // The title falls back to the id when there is no brief or the brief has no title.
        task = new PaintingTask(ctx, taskId, brief == null || brief.getTitle() == null ? taskId : brief.getTitle());
        taskLiveData = new MutableLiveData<>();
        progressLiveData = new MutableLiveData<>();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                setProgress(msg.what);
                return true;
            }
        });
        // load() runs first, so taskLiveData is already LOADING or ERROR before loadTask() starts
        // its own background work.
        load();
        loadTask();
    }

    /**
     * Anim tasks are unzipped and parsed on SchedulerProvider.io. Other tasks run IndexedAction on
     * Schedulers.c, and TaskObserver gets the outcome on the main thread.
     */
    public final void loadTask() {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        boolean fromInstituteTask = AnimTaskRegistry.isAnimTask(taskId);
        if (fromInstituteTask) {
            // Anim tasks unzip and then parse their anim config as fire-and-forget work on the io
            // scheduler; nothing observes its completion.
            Completable.fromAction(new Action() {
                @Override
                public void run() {
                    unzipAnim();
                    parseAnimConfig();
                }
            }).subscribeOn(SchedulerProvider.io).subscribe();
        } else {
            IndexedAction action = new IndexedAction(this, 0);
            Completable completable = new ActionCompletable(action).subscribeOn(SchedulerProvider.io);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            new ObserveOnCompletable(completable, mainThread).subscribe(new LoadCompletionObserver());
        }
    }

    public final void load() {
        // Progress resets to 0 for every load, including loads that end in an early error.
        setProgress(0);
        if (TextUtils.isEmpty(taskId)) {
            taskLiveData.setValue(new Resource<PaintingTask>(LoadState.ERROR, null, "Invalid data"));
            return;
        }
        boolean fromInstituteTask = AnimTaskRegistry.isAnimTask(taskId);
        if (fromInstituteTask) {
            // Anim loads also need a brief and do not try the repository fallback.
            if (TextUtils.isEmpty(taskId) || brief == null) {
                taskLiveData.setValue(new Resource<PaintingTask>(LoadState.ERROR, null, "Invalid data"));
                return;
            }
            if (loadDisposable != null && !loadDisposable.isDisposed()) {
                loadDisposable.dispose();
            }
            taskLiveData.setValue(new Resource<PaintingTask>(LoadState.LOADING, null, null));
            // The anim task comes from AnimTaskSource on the io scheduler and is delivered on the
            // main thread.
            Single animSingle = new SingleCreate<PaintingTask>(new AnimTaskSource(this)).subscribeOn(SchedulerProvider.io);
            new ObserveOnSingle<PaintingTask>(animSingle, AndroidSchedulers.mainThread()).subscribe(new ViewModelResultObserver(this));
            return;
        }
        Disposable prev = loadDisposable;
        if (prev != null && !prev.isDisposed()) {
            prev.dispose();
        }
        taskLiveData.setValue(new Resource<PaintingTask>(LoadState.LOADING, null, null));
        SingleOnSubscribe<PaintingTask> source = new SingleOnSubscribe<PaintingTask>() {
            @Override
            public void subscribe(SingleEmitter<PaintingTask> emitter) throws IOException, ClassNotFoundException {
                // This body runs on the io scheduler, which is why progress goes through
                // setProgress's postValue.
                setProgress(2);
                PaintingTaskBrief currentBrief = brief;
                if (currentBrief == null) {
                    currentBrief = BadgeRepository.getBrief(taskId);
                }
                if (currentBrief == null) {
                    // The emitter is cast to SingleCreate.Emitter so ErrorEmitter and the download
                    // helpers can take it. Every error is sent only while the subscriber is still
                    // attached.
                    SingleCreate.Emitter<PaintingTask> invalidEmitter = (SingleCreate.Emitter) emitter;
                    if (!invalidEmitter.isDisposed()) {
                        ErrorEmitter.emit("Invalid data", invalidEmitter);
                    }
                    return;
                }

                // The stored resource status decides the path: None downloads, Downloaded unzips,
                // and any other status, such as Ready, goes straight to parsing.
                task.setResourceStatus(BadgeRepository.getResourceStatus(taskId));
                setProgress(3);
                if (task.getResourceStatus() == ResourceStatus.None) {
                    if (currentBrief.isUsingFinishFromUrl()) {
                        // The download finishes asynchronously through a callback that receives
                        // the emitter, so this body returns without emitting anything itself.
                        downloadFinish((SingleCreate.Emitter) emitter);
                    } else {
                        downloadContent((SingleCreate.Emitter) emitter);
                    }
                    return;
                } else if (task.getResourceStatus() == ResourceStatus.Downloaded) {
                    // A failed unzip means the zip is unusable: cache, zip and stored record are
                    // cleared, and the task is downloaded again within the same subscription.
                    boolean fail = !unzipContent();
                    if (fail) {
                        deleteCache();
                        deleteContentZip();
                        BadgeRepository.deleteResource(taskId);
                        if (currentBrief.isUsingFinishFromUrl()) {
                            downloadFinish((SingleCreate.Emitter) emitter);
                        } else {
                            downloadContent((SingleCreate.Emitter) emitter);
                        }
                        return;
                    }
                    setProgress(60);
                    // A negative row id from saving the Ready status counts as a database failure.
                    long rid = BadgeRepository.saveResourceStatus(currentBrief, ResourceStatus.Ready);
                    setProgress(80);
                    if (rid < 0) {
                        SingleCreate.Emitter<PaintingTask> saveEmitter = (SingleCreate.Emitter) emitter;
                        if (!saveEmitter.isDisposed()) {
                            ErrorEmitter.emit("Fail to save database", saveEmitter);
                        }
                        return;
                    }
                    // The zip is deleted only after Ready is saved, so a failed save returns
                    // earlier and leaves the zip in place.
                    deleteContentZip();
                    task.setResourceStatus(ResourceStatus.Ready);
                }

                SingleCreate.Emitter<PaintingTask> taskEmitter = (SingleCreate.Emitter) emitter;
                // Once the subscriber has gone, the parse work is skipped entirely.
                if (taskEmitter.isDisposed()) {
                    return;
                }

                setProgress(90);
                // Checked exceptions from parsing leave this body instead of being emitted here.
                parseTaskInfo();
                // sendProgress delays 95 by 500 ms, so observers may see the task before progress
                // reaches 95.
                sendProgress(95);

                // A section info status of ERROR after parsing is reported as a failure instead of
                // emitting a half-prepared task.
                if (task.getSectionInfoStatus() == PaintingTask.Status.ERROR) {
                    if (!taskEmitter.isDisposed()) {
                        ErrorEmitter.emit("Fail to prepare painting task", taskEmitter);
                    }
                    return;
                }

                if (!taskEmitter.isDisposed()) {
                    taskEmitter.onSuccess(task);
                }
            }
        };
        Single single = new SingleCreate<PaintingTask>(source).subscribeOn(SchedulerProvider.io);
        new ObserveOnSingle<PaintingTask>(single, AndroidSchedulers.mainThread()).subscribe(new ViewModelResultObserver(this));
    }

    public final void setProgress(int progress) {
        // postValue lets worker threads call this. Observers receive the value on the main thread,
        // and rapid posts may collapse to the last one.
        progressLiveData.postValue(progress);
    }

    public final void sendProgress(int progress) {
        // Pending delayed 22 and 95 messages are dropped first, so only the latest delayed
        // progress fires. For example, sendProgress(95) within 500 ms of sendProgress(22) cancels
        // the 22, and progress jumps to 95 after its own delay.
        handler.removeMessages(22);
        handler.removeMessages(95);
        handler.sendEmptyMessageDelayed(progress, 500);
    }

    /**
     * Fetches the finished image for tasks that use a finish URL. Failed preconditions are checked
     * in order: missing brief, missing URL, low storage, then empty destination path. The first
     * one found is reported once through ErrorEmitter while the emitter is live. Otherwise the
     * download callback receives the emitter and the start time.
     */
    public final void downloadFinish(final SingleCreate.Emitter taskObserver) {
        sendProgress(22);
        PaintingTaskBrief currentBrief = brief;
        if (currentBrief == null) {
            currentBrief = BadgeRepository.getBrief(taskId);
        }
        if (currentBrief == null) {
            if (!taskObserver.isDisposed()) {
                ErrorEmitter.emit("Unknown task", taskObserver);
            }
            return;
        }

        String finishUrl = currentBrief.getFinish();
        if (finishUrl == null) {
            if (!taskObserver.isDisposed()) {
                ErrorEmitter.emit("Null finish url", taskObserver);
            }
            return;
        }
        if (!StorageUtils.hasEnoughStorage(appContext)) {
            if (!taskObserver.isDisposed()) {
                ErrorEmitter.emit("No enough storage", taskObserver);
            }
            return;
        }
        String destination = PaintingTask.Companion.getFinishedImagePath(appContext, taskId);
        if (TextUtils.isEmpty(destination)) {
            if (!taskObserver.isDisposed()) {
                ErrorEmitter.emit("Fail to download", taskObserver);
            }
            return;
        }
        long afterMillis = System.currentTimeMillis();
        Downloader.download(taskId, finishUrl, destination, new FinishDownloadCallback(afterMillis, this, taskObserver));
    }

    /**
     * Runs the same checks as downloadFinish, but for the brief's content URL, and downloads to
     * the content zip path that load's Downloaded branch later unzips.
     */
    public final void downloadContent(final SingleCreate.Emitter taskObserver) {
        sendProgress(22);
        PaintingTaskBrief currentBrief = brief;
        if (currentBrief == null) {
            currentBrief = BadgeRepository.getBrief(taskId);
        }
        if (currentBrief == null) {
            if (!taskObserver.isDisposed()) {
                ErrorEmitter.emit("Unknown task", taskObserver);
            }
            return;
        }

        String url = currentBrief.getUrl();
        if (url == null) {
            if (!taskObserver.isDisposed()) {
                ErrorEmitter.emit("Null url", taskObserver);
            }
            return;
        }
        if (!StorageUtils.hasEnoughStorage(appContext)) {
            if (!taskObserver.isDisposed()) {
                ErrorEmitter.emit("No enough storage", taskObserver);
            }
            return;
        }
        String filePath = PaintingTask.Companion.getContentZipPath(appContext, taskId);
        if (TextUtils.isEmpty(filePath)) {
            if (!taskObserver.isDisposed()) {
                ErrorEmitter.emit("Fail to download", taskObserver);
            }
            return;
        }
        final long downloadStartMs = System.currentTimeMillis();
        Downloader.download(taskId, url, filePath, new PaintingTaskDownloadCallback(downloadStartMs, this, taskObserver));
    }

    @WorkerThread
    public final void parseTaskInfo() throws IOException, ClassNotFoundException {
        // Reads the task's config file, parses it into task, then restores saved execution
        // progress from the repository.
        String taskInfo = FileUtils.readFileToString(PaintingTask.Companion.getConfigPath(appContext, taskId));
        Intrinsics.checkNotNullExpressionValue(taskInfo, "taskInfo");
        PaintingTask.Companion.parseTask(task, taskInfo);
        ExecuteState state = BadgeRepository.getExecuteState(taskId);
        // No saved state means a fresh start: status None and an empty executed-sections string,
        // while needLockColor is left as it was.
        if (state == null) {
            task.setExecuteStatus(ExecuteStatus.None);
            task.setExecutedSectionsInfo("");
        } else {
            // valueOf needs the stored status to be an exact ExecuteStatus constant name and
            // throws IllegalArgumentException otherwise. needLockColor is stored as an int, where
            // only 1 means true.
            task.setExecuteStatus(ExecuteStatus.valueOf(state.status));
            task.setExecutedSectionsInfo(state.executedSectionsInfo);
            task.setNeedLockColor(state.needLockColor == 1);
        }
    }

    @WorkerThread
    public final void unzipAnim() {
        // An empty anim folder path skips unzipping entirely.
        String folder = PaintingTask.Companion.getAnimFolder(appContext, taskId);
        if (TextUtils.isEmpty(folder)) {
            return;
        }
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            // mkdir creates only the last directory level, so the parent folder must already
            // exist.
            folderFile.mkdir();
        }
        String zipFile = PaintingTask.Companion.getAnimZipPath(appContext, taskId);
        FileUtils.unzip(zipFile, folder);
    }

    @WorkerThread
    public final void parseAnimConfig() {
        try {
            String animConfigPath = PaintingTask.Companion.getAnimConfig(appContext, taskId);
            // A missing anim config is not an error; the task is simply left without one.
            if (FileChecks.exists(animConfigPath)) {
                String animConfig = FileUtils.readFileToString(animConfigPath);
                Intrinsics.checkNotNullExpressionValue(animConfig, "animConfig");
                PaintingTask.Companion.parseAnimConfig(task, animConfig);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown as is without wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    @WorkerThread
    public final boolean deleteCache() {
        // Becomes true if any file below was actually deleted; missing files and empty paths are
        // skipped without affecting it.
        boolean deleted = false;

        String configPath = PaintingTask.Companion.getConfigPath(appContext, taskId);
        if (!TextUtils.isEmpty(configPath)) {
            File configFile = new File(configPath);
            if (configFile.exists()) {
                deleted = configFile.delete();
            }
        }
        String outlinePath = PaintingTask.Companion.getContourImagePath(appContext, taskId);
        if (!TextUtils.isEmpty(outlinePath)) {
            File outlineFile = new File(outlinePath);
            if (outlineFile.exists()) {
                // The delete call sits before || deleted so it still runs once deleted is already
                // true; the reverse order would short-circuit and skip the deletion.
                deleted = outlineFile.delete() || deleted;
            }
        }
        outlinePath = PaintingTask.Companion.getContourPdfImagePath(appContext, taskId);
        if (!TextUtils.isEmpty(outlinePath)) {
            File outlineFile = new File(outlinePath);
            if (outlineFile.exists()) {
                deleted = outlineFile.delete() || deleted;
            }
        }
        outlinePath = PaintingTask.Companion.getContourSvgImagePath(appContext, taskId);
        if (!TextUtils.isEmpty(outlinePath)) {
            File outlineFile = new File(outlinePath);
            if (outlineFile.exists()) {
                deleted = outlineFile.delete() || deleted;
            }
        }

        String executedPath = PaintingTask.Companion.getExecutedPath(appContext, taskId);
        if (!TextUtils.isEmpty(executedPath)) {
            File executedFile = new File(executedPath);
            if (executedFile.exists()) {
                deleted = executedFile.delete() || deleted;
            }
        }
        executedPath = PaintingTask.Companion.getExecuted565Path(appContext, taskId);
        if (!TextUtils.isEmpty(executedPath)) {
            File executedFile = new File(executedPath);
            if (executedFile.exists()) {
                deleted = executedFile.delete() || deleted;
            }
        }

        // The finished image is kept when the task is Done, when there is no brief, or when the
        // brief has no content URL; otherwise it is deleted.
        boolean noLongerHasLocalImage = (task != null && task.getExecuteStatus() == ExecuteStatus.Done)
                || brief == null || brief.getUrl() == null;
        if (!noLongerHasLocalImage) {
            String completedImagePath = PaintingTask.Companion.getFinishedImagePath(appContext, taskId);
            if (!TextUtils.isEmpty(completedImagePath)) {
                File completedImageFile = new File(completedImagePath);
                if (completedImageFile.exists()) {
                    deleted = completedImageFile.delete() || deleted;
                }
            }
        }

        String previewPath = PaintingTask.Companion.getPreviewPath(appContext, taskId);
        if (!TextUtils.isEmpty(previewPath)) {
            File filePath = new File(previewPath);
            if (filePath.exists()) {
                deleted = filePath.delete() || deleted;
            }
        }
        previewPath = PaintingTask.Companion.getPreviewWithThumbnailPath(appContext, taskId);
        if (!TextUtils.isEmpty(previewPath)) {
            File filePath = new File(previewPath);
            if (filePath.exists()) {
                deleted = filePath.delete() || deleted;
            }
        }

        executedPath = PaintingTask.Companion.getExecutedPath(appContext, taskId);
        if (!TextUtils.isEmpty(executedPath)) {
            File executedFile = new File(executedPath);
            if (executedFile.exists()) {
                executedFile.delete();
            }
            executedPath = PaintingTask.Companion.getExecuted565Path(appContext, taskId);
            executedFile = new File(executedPath);
            if (executedFile.exists()) {
                executedFile.delete();
            }
        }
        // deleteContentZip is called first so it runs regardless of what deleted already holds.
        deleted = deleteContentZip() || deleted;

        String zipPath = PaintingTask.Companion.getAnimZipPath(appContext, taskId);
        // The anim zip and folder are tracked separately and joined with the other deletions in
        // the returned value.
        boolean animDeleted = !TextUtils.isEmpty(zipPath) && new File(zipPath).exists() && new File(zipPath).delete();
        String folder = PaintingTask.Companion.getAnimFolder(appContext, taskId);
        if (!TextUtils.isEmpty(folder)) {
            File f = new File(folder);
            if (f.exists()) {
                animDeleted = animDeleted || f.delete();
            }
        }
        return deleted || animDeleted;
    }

    @WorkerThread
    public final boolean unzipContent() {
        // Returns false without unzipping when no content folder path is available. Otherwise it
        // returns FileUtils.unzip's result, which load treats as the success signal for a
        // Downloaded zip.
        String folder = StorageUtils.getContentFolder(appContext, taskId);
        if (TextUtils.isEmpty(folder)) {
            return false;
        }
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdir();
        }
        String zipFile = PaintingTask.Companion.getContentZipPath(appContext, taskId);
        return FileUtils.unzip(zipFile, folder);
    }

    public final boolean deleteContentZip() {
        String zipPath = PaintingTask.Companion.getContentZipPath(appContext, taskId);
        // True only when the content zip exists on disk and deleting it succeeded; an absent zip
        // gives false.
        return !TextUtils.isEmpty(zipPath) && new File(zipPath).exists() && new File(zipPath).delete();
    }

    public final void release() {
        // The same task instance was emitted to observers, so call this only once they no longer
        // use it.
        task.release();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure makes the cast to T unchecked, so the original throwable leaves unchanged.
        // The RuntimeException return type lets callers write throw before the call.
        throw (T) thrown;
    }

}

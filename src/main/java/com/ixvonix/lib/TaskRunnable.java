/*
 * Runs one of eighteen actions chosen by a type code fixed at construction, with a captured target
 * and argument. Codes 0 to 16 each have a case, and every other value takes the default branch.
 * run casts target and argument to the types its branch expects, so code and objects must be
 * created as a matching triple. Most branches pass both straight to one static method elsewhere;
 * cases 4, 8, 9 and 10 carry their own logic.
 */
package com.ixvonix.lib;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.amazon.device.ads.DTBMetricsProcessor;
import com.bumptech.glide.Glide;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.inmobi.ads.controllers.b;
import com.norsalix.art.model.PaintingTask;
import com.norsalix.art.service.SavedGamesJobService;
import com.smaato.sdk.banner.viewmodel.BannerViewModel;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.nativead.repository.NativeAdRepository;
import com.smaato.sdk.video.vast.tracking.VastBeaconTracker;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import net.pubnative.lite.sdk.utils.PNBitmapDownloader;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Stores the triple unchecked, so a mismatched type or object only surfaces as
     * ClassCastException when run executes.
     */
    public TaskRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // Cases 0 to 3, 5 to 7, 11 to 16 and the default only cast target and argument to
                // one static method's parameter types and pass them on, running on whichever
                // thread calls run.
                DTBMetricsProcessor.b((DTBMetricsProcessor) this.target, (List) this.argument);
                return;
            }
            case 1: {
                com.applovin.exoplayer2.b.g.a.b((com.applovin.exoplayer2.b.g.a) this.target,
                        (com.applovin.exoplayer2.c.e) this.argument);
                return;
            }
            case 2: {
                com.applovin.exoplayer2.d.g.a.f((com.applovin.exoplayer2.d.g.a) this.target,
                        (com.applovin.exoplayer2.d.g) this.argument);
                return;
            }
            case 3: {
                com.chartboost.sdk.impl.o0.c((BannerCallback) this.target, (Banner) this.argument);
                return;
            }
            case 4: {
                // Delivers a result once to an OnceProvider: the result is stored and the waiting
                // handler is taken out and called with it.
                OnceProvider me = (OnceProvider) this.target;
                AvailabilityResult loaded = (AvailabilityResult) this.argument;
                // A second delivery throws IllegalStateException here, before any state changes.
                if (me.provided != OnceProvider.NOT_PROVIDED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Callback2.Handler l = null;
                // The handler swap and the result store happen together under the provider's
                // monitor, so code locking the same provider sees either the handler with no
                // result or the result with the handler cleared.
                synchronized (me) {
                    l = me.handler;
                    me.handler = null;
                    me.provided = loaded;
                }
                // The handler is called after the lock is released, so its code runs without
                // holding the provider's monitor.
                l.handle(loaded);
                return;
            }
            case 5: {
                com.inmobi.ads.controllers.a.d((com.inmobi.ads.controllers.a) this.target,
                        (com.inmobi.media.w9) this.argument);
                return;
            }
            case 6: {
                b.a((b) this.target, (RelativeLayout) this.argument);
                return;
            }
            case 7: {
                com.inmobi.ads.controllers.e.s((com.inmobi.ads.controllers.e) this.target, (Map) this.argument);
                return;
            }
            case 8: {
                // Refreshes a task detail dialog's preview from the finished image for imagePath,
                // then starts its Lottie preview.
                TaskDetailDialogFragment taskManager = (TaskDetailDialogFragment) this.target;
                String imagePath = (String) this.argument;
                Intrinsics.checkNotNullParameter(taskManager, "this$0");
                // getActivity returns null once the fragment is detached; then nothing is drawn
                // and loadPreviewLottie is not called.
                FragmentActivity activity = taskManager.getActivity();
                if (activity != null) {
                    String finishedImagePath = PaintingTask.Companion.getFinishedImagePath(activity, imagePath);
                    // An empty finished-image path clears the preview bitmap instead of decoding
                    // anything.
                    if (!(finishedImagePath.length() > 0)) {
                        AppCompatImageView previewImage = taskManager.ivPreviewAnimation;
                        if (previewImage == null) {
                            // An unset ivPreviewAnimation throws
                            // UninitializedPropertyAccessException, so the throw null after it is
                            // never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("ivPreviewAnimation");
                            throw null;
                        }
                        previewImage.setImageBitmap(null);
                    } else {
                        Reference<Bitmap> cached = taskManager.cachedBitmap;
                        // Because the bitmap is held weakly, a collected one, where get returns
                        // null, also triggers a new decode. The decode is sized by
                        // computePreviewWidth for this activity and task kind.
                        if (cached == null || cached.get() == null) {
                            Bitmap bitmap = BitmapLoader.INSTANCE.decode(
                                    taskManager.computePreviewWidth(activity, taskManager.isWallpaperTask()),
                                    finishedImagePath);
                            if (bitmap != null) {
                                // A null decode keeps the previous reference, so the preview may
                                // still be set to null below.
                                taskManager.cachedBitmap = new WeakReference<>(bitmap);
                            }
                        }
                        // Read again after the decode so a newly stored reference is used; get can
                        // still return null, which clears the view.
                        Reference<Bitmap> current = taskManager.cachedBitmap;
                        AppCompatImageView previewImage = taskManager.ivPreviewAnimation;
                        if (previewImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ivPreviewAnimation");
                            throw null;
                        }
                        if (current != null) {
                            previewImage.setImageBitmap(current.get());
                        } else {
                            previewImage.setImageBitmap(null);
                        }
                    }
                    // Runs on both paths, after the bitmap has been set or cleared.
                    taskManager.loadPreviewLottie(imagePath);
                }
                return;
            }
            case 9: {
                // Loads saved games of the kind in the job's extra_type and reports back through a
                // callback tied to the job.
                JobParameters jobParameters = (JobParameters) this.target;
                SavedGamesJobService savedGamesJobService = (SavedGamesJobService) this.argument;
                Intrinsics.checkNotNullParameter(jobParameters, "$params");
                Intrinsics.checkNotNullParameter(savedGamesJobService, "this$0");
                String string = jobParameters.getExtras().getString("extra_type");
                Context applicationContext = savedGamesJobService.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                // The callback's completion action calls jobFinished with false, so JobScheduler
                // does not reschedule this job.
                SavedGamesListener callback = new SavedGamesListener(applicationContext, () -> savedGamesJobService.jobFinished(jobParameters, false));
                Context applicationContext2 = savedGamesJobService.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
                // A missing extra_type throws here, after the callback is built but before any
                // loading.
                Intrinsics.checkNotNull(string);
                LoginManager.Companion.getClass();
                // Only a logged-in user gets the load; otherwise the callback receives an error
                // with the message Log in failed.
                if (LoginManager.isLoggedIn(applicationContext2)) {
                    FeatureInstaller.Companion.getClass();
                    FeatureInstaller.loadSavedGames(applicationContext2, callback, string, true, false);
                    return;
                } else {
                    callback.onError(new Throwable("Log in failed"));
                    return;
                }
            }
            case 10: {
                // Loads a GIF from a local file into a list item's preview, sized from the view.
                PaintingTaskListAdapter.PaintingTaskViewHolder paintingTaskViewHolder =
                        (PaintingTaskListAdapter.PaintingTaskViewHolder) this.target;
                String path = (String) this.argument;
                int defaultTag = PaintingTaskListAdapter.PaintingTaskViewHolder.DEFAULT_TAG;
                Intrinsics.checkNotNullParameter(paintingTaskViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(path, "$path");
                // Nothing loads when ActivityUtils.isAlive rejects the preview's context.
                if (ActivityUtils.isAlive(paintingTaskViewHolder.previewImage.getContext())) {
                    int width = paintingTaskViewHolder.previewImage.getWidth();
                    // Width is capped at 512 and falls back to 512 before layout: width 0 gives
                    // 512, width 300 gives 300, and width 1080 gives 512.
                    int min = width > 0 ? Math.min(paintingTaskViewHolder.previewImage.getWidth(), 512) : 512;
                    // Wide items use a 16:9 preview height, others are square
                    int height = (int) (min * (paintingTaskViewHolder.itemType == 1 ? 1.7777778f : 1.0f));
                    // With min 512 and itemType 1, the height is (int)(512 × 1.7777778) = 910; any
                    // other itemType gives 512. override makes Glide decode at that size, and
                    // GifLoadListener receives the request's outcome.
                    Glide.with(paintingTaskViewHolder.previewImage.getContext()).asGif().load(new File(path)).addListener(new GifLoadListener(paintingTaskViewHolder, null)).override(min, height).into(paintingTaskViewHolder.previewImage);
                    return;
                }
                return;
            }
            case 11: {
                BannerViewModel.j((Consumer) this.target, (BannerView) this.argument);
                return;
            }
            case 12: {
                AppBackgroundAwareHandler.a((AppBackgroundAwareHandler) this.target, (Runnable) this.argument);
                return;
            }
            case 13: {
                SmaatoSdkRepository.o((Consumer) this.target, (AdResponse) this.argument);
                return;
            }
            case 14: {
                // Here the Runnable is the target and the AtomicBoolean the argument; in case 12
                // the Runnable is the argument instead.
                Threads.b((Runnable) this.target, (AtomicBoolean) this.argument);
                return;
            }
            case 15: {
                NativeAdRepository.q((ImageView) this.target, (Bitmap) this.argument);
                return;
            }
            case 16: {
                VastBeaconTracker.a((VastBeaconTracker) this.target, (Set) this.argument);
                return;
            }
            default: {
                // Every type outside 0 to 16, including negative values, takes this branch.
                PNBitmapDownloader.a((PNBitmapDownloader) this.target, (Bitmap) this.argument);
                return;
            }
        }
    }
}

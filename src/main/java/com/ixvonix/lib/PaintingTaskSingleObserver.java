/*
 * RxJava Single observer for a painting task loader: it hands its subscription to the loader and,
 * on either outcome, republishes a fixed resource to the loader's task live data before notifying
 * an optional callback.
 */
package com.ixvonix.lib;

import com.norsalix.art.model.PaintingTask;
import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;
import kotlin.jvm.internal.Intrinsics;

public final class PaintingTaskSingleObserver implements SingleObserver {

    public final PaintingTaskLoader loader;
    public final Resource<PaintingTask> resource;
    public final BadgeRepository.Callback<Boolean> callback;

    public PaintingTaskSingleObserver(PaintingTaskLoader paintingTaskLoader, Resource resource, BadgeRepository.Callback<Boolean> callback) {
        this.loader = paintingTaskLoader;
        this.resource = resource;
        this.callback = callback;
    }

    @Override
    public final void onError(Throwable th) {
        PaintingTaskLoader paintingTaskLoader = this.loader;
        paintingTaskLoader.taskLiveData.setValue(this.resource);
        BadgeRepository.Callback<Boolean> callback = this.callback;
        if (callback != null) {
            callback.onError(th);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        Intrinsics.checkNotNullParameter(disposable, "d");
        // Stored on the loader, replacing any earlier disposable held in saveDisposable.
        this.loader.saveDisposable = disposable;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The emitted value is unboxed from Boolean; RxJava 2 Singles do not emit null, so this is
        // not a null unboxing.
        boolean booleanValue = (Boolean) obj;
        PaintingTaskLoader paintingTaskLoader = this.loader;
        // The same resource is published on success and on error, and always before the callback
        // runs.
        paintingTaskLoader.taskLiveData.setValue(this.resource);
        BadgeRepository.Callback<Boolean> callback = this.callback;
        if (callback != null) {
            callback.onSuccess(booleanValue);
        }
    }
}

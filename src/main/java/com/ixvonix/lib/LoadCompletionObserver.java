/*
 * Observes a Completable to its end while keeping nothing: no disposable is stored, errors are
 * read and dropped, and completion does nothing.
 */
package com.ixvonix.lib;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class LoadCompletionObserver implements CompletableObserver {

    @Override
    public final void onSubscribe(Disposable d) {
        // Throws a NullPointerException naming d when the disposable passed in is null.
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public final void onError(Throwable e) {
        e.getMessage();
    }

    @Override
    public final void onComplete() {
    }

}

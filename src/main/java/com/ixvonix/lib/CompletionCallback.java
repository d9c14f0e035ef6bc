/*
 * Completable observer that, once the observed work completes, refreshes the event cache's store,
 * but only if that store's lazy holder is already initialized; subscription and errors are
 * ignored.
 */
package com.ixvonix.lib;

import java.util.LinkedHashMap;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class CompletionCallback implements CompletableObserver {
    @Override
    public final void onSubscribe(Disposable subscriptionHandle) {
        Intrinsics.checkNotNullParameter(subscriptionHandle, "d");
    }

    @Override
    public final void onComplete() {
        LinkedHashMap linkedHashMap = EventCache.eventMap;
        // The refresh runs only when the lazy store already exists.
        if (EventCache.storeLazy.isInitialized()) {
            EventCache.instance.getStore().refresh();
        }
    }

    @Override
    public final void onError(Throwable th) {
    }
}

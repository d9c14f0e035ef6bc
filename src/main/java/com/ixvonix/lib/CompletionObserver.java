/*
 * Adapts an RxJava Completable to a single Boolean callback: completion invokes it with true and
 * any error with false, so the caller gets one outcome per subscription but never the error
 * itself.
 */
package com.ixvonix.lib;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
/**
 * 订阅事件 回调
 */
public final class CompletionObserver implements CompletableObserver {

    /**
     * 回调
     */
    public final Function1<Boolean, Unit> callback;

    public CompletionObserver(Function1<? super Boolean, Unit> function) {
        this.callback = (Function1) function;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Only the null check runs; the disposable is not kept, so this observer cannot cancel the
        // subscription.
        Intrinsics.checkNotNullParameter(disposable, "d");
    }

    @Override
    public void onComplete() {
        this.callback.invoke(Boolean.TRUE);
    }

    @Override
    public void onError(Throwable th) {
        this.callback.invoke(Boolean.FALSE);
    }

}

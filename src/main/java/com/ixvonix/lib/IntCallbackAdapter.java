/*
 * Bridges an RxJava single with a numeric result to a BadgeRepository callback. On success the
 * value is unboxed to int and passed on as an Integer. Errors are forwarded unchanged, and a null
 * callback makes both outcomes silent.
 */
package com.ixvonix.lib;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class IntCallbackAdapter implements SingleObserver {

    public final BadgeRepository.Callback<Integer> callback;

    public IntCallbackAdapter(BadgeRepository.Callback<? super Integer> callback) {
        this.callback = (BadgeRepository.Callback<Integer>) callback;
    }

    @Override // com.ixvonix.lib.SingleObserver
    public final void onError(Throwable th) {
        BadgeRepository.Callback<Integer> callback = this.callback;
        if (callback != null) {
            callback.onError(th);
        }
    }

    @Override // com.ixvonix.lib.SingleObserver
    public final void onSuccess(Object obj) {
        // The cast accepts any Number, and intValue() narrows it, so a Long or a Double such as
        // 3.9 arrives as 3.
        int intValue = ((Number) obj).intValue();
        BadgeRepository.Callback<Integer> callback = this.callback;
        if (callback != null) {
            callback.onSuccess(Integer.valueOf(intValue));
        }
    }

    @Override // com.ixvonix.lib.SingleObserver
    public final void onSubscribe(Disposable d) {
        // The Disposable is only null-checked and not kept, so this observer cannot cancel the
        // subscription itself.
        Intrinsics.checkNotNullParameter(d, "d");
    }
}

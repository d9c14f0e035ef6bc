package com.ixvonix.lib;

import io.reactivex.disposables.Disposable;

/**
 * Callbacks for a value stream: its subscription handle, each value, completion, or an error.
 */
public interface ValueObserver<T> {
    void onNext(T value);
    void onComplete();
    void onError(Throwable throwable);
    void onSubscribe(Disposable handle);
}

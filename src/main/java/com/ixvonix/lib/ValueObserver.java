package com.ixvonix.lib;

public interface ValueObserver<T> {
    void onNext(T value);
    void onComplete();
    void onError(Throwable throwable);
    void onSubscribe(CancelHandle handle);
}

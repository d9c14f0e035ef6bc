/*
 * Callback an observable runs for each subscriber, pushing values and terminal events into the
 * given emitter; it may throw.
 */
package com.ixvonix.lib;

import io.reactivex.ObservableEmitter;

public interface OnSubscribeSource<T> {
    public void subscribe(ObservableEmitter<T> emitter) throws Exception;
}

/*
 * Callback that pushes values into an RxJava ObservableEmitter and may throw any exception while
 * doing so.
 */
package com.ixvonix.lib;

import io.reactivex.ObservableEmitter;

public interface SourceOnSubscribe<T> {
    void subscribe(ObservableEmitter<T> emitter) throws Exception;
}

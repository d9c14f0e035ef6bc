package com.ixvonix.lib;

/**
 * Called for each subscription to push values into the emitter. It may throw any exception.
 */
public interface SourceOnSubscribe<T> {
    void subscribe(SourceEmitter<T> emitter) throws Exception;
}

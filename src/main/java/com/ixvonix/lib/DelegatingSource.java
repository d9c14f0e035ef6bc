/*
 * Abstract Flowable base that stores an upstream Flowable for subclasses to build on.
 */
package com.ixvonix.lib;

import io.reactivex.Flowable;

public abstract class DelegatingSource<T, U> extends Flowable<U> {

    public final Flowable source;

    public DelegatingSource(Flowable source) {
        this.source = source;
    }
}

package com.ixvonix.lib;

/**
 * Wraps another BaseSource, which is fixed at construction, for subclasses to read from.
 */
public abstract class DelegatingSource<T, U> extends BaseSource<U> {

    public final BaseSource source;

    public DelegatingSource(BaseSource source) {
        this.source = source;
    }
}

package com.ixvonix.lib;

/**
 * Holds one reference, which may be null; a holder made empty is filled in later.
 */
public final class ValueHolder<T> {
    public T value;

    public ValueHolder() {
    }

    public ValueHolder(final T value) {
        this.value = value;
    }
}

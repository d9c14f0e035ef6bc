package com.ixvonix.lib;

/**
 * The reference is fixed at construction and may be null.
 */
public final class ValueHolder {
    public final StoredValue value;

    public ValueHolder(final StoredValue value) {
        this.value = value;
    }
}

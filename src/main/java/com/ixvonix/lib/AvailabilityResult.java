package com.ixvonix.lib;

/** Supplies a value on demand (a provider); a merged provider resolves several at once. */
public interface AvailabilityResult<T> {
    T get();
}

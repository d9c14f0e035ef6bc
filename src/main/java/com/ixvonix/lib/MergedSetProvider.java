/*
 * On the first get, asks each pending provider for its result once and collects the results into a
 * set. Every later call returns a read-only view of that same set.
 */
package com.ixvonix.lib;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MergedSetProvider<T> implements AvailabilityResult {
    public volatile Set<T> resolved = null;
    public volatile Set<AvailabilityResult<T>> pending;

    public MergedSetProvider(Collection<AvailabilityResult<T>> providers) {
        pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
        pending.addAll(providers);
    }

    @Override
    public Object get() {
        // Uses double-checked locking: the volatile resolved field lets later calls skip the lock,
        // and pending is dropped once resolved is set.
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    Set<T> set = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    synchronized (this) {
                        for (AvailabilityResult<T> p : pending) {
                            // Each provider's result is added as one element, so equal results
                            // collapse into one. A null result throws, because a set backed by
                            // ConcurrentHashMap rejects nulls.
                            set.add(p.get());
                        }
                        resolved = set;
                        pending = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(resolved);
    }
}

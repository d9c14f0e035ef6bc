/*
 * Lets one caller claim the state slot: tryAcquire swaps _state from null to StateMarkers.ACQUIRED
 * atomically, and every later or losing caller gets false. The owner must be a StateSource, or the
 * cast throws.
 */
package com.ixvonix.lib;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicStateHolder extends StateAcquirer {
    public volatile Object _state = null;
    public static final AtomicReferenceFieldUpdater STATE_UPDATER;

    @Override
    public final boolean tryAcquire(final Object owner) {
        StateSource source = (StateSource) owner;
        // A plain volatile read first skips the compare-and-set when the slot is already taken.
        final Object value = _state;
        if (value != null) {
            return false;
        }
        return STATE_UPDATER.compareAndSet(this, null, StateMarkers.ACQUIRED);
    }

    static {
        // The updater binds to the field by name, so renaming _state breaks class initialisation.
        STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state");
    }
}

package com.ixvonix.lib;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CloseWaitState {
    /**
     * Volatile, so writes are visible across threads without locking.
     */
    private volatile Object _closeWaitJob;
    /**
     * Volatile for the same cross-thread visibility.
     */
    private volatile int closed;

    static {
        // The updater is created here but its result is not kept.
        AtomicReferenceFieldUpdater.newUpdater(CloseWaitState.class, Object.class, "_closeWaitJob");
    }
}

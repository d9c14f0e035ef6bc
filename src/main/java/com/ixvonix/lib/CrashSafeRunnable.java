/*
 * Runs EventFlusher.flush with a fixed mode under CrashShield's guard.
 */
package com.ixvonix.lib;

public final class CrashSafeRunnable implements Runnable {
    public final int mode;

    public CrashSafeRunnable(final int mode) {
        this.mode = mode;
    }

    public void run() {
        // Skips flushing when CrashShield flags this instance; errors go to handleThrowable, not
        // the caller.
        if (CrashShield.isObjectCrashing(this)) return;

        try {
            EventFlusher.flush(this.mode);
        } catch (final Throwable t) {
            CrashShield.handleThrowable(this, t);
        }
    }
}

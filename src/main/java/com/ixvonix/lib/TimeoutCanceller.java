/*
 * Timeout guard for an async task. When run, it cancels the future if it is still pending, logs a
 * warning through zzb.zzj, and then runs onTimeout if one was given.
 */
package com.ixvonix.lib;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

public final class TimeoutCanceller implements Runnable {
    public final Future future;
    public final Runnable onTimeout;

    public TimeoutCanceller(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    @Override
    public final void run() {
        Future future = this.future;
        Runnable onTimeout = this.onTimeout;

        if (!future.isDone() && !future.isCancelled()) {
            // Passing true allows the cancel to interrupt the thread running the task.
            future.cancel(true);
            zzb.zzj("BillingClient", "Async task is taking too long, cancel it!");
            if (onTimeout != null) {
                onTimeout.run();
            }
        }
    }
}

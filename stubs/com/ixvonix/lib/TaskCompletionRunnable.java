// Stand-in for a Play services task helper (R8 moved it into this package): runs the work and completes the task source with its result or exception.
package com.ixvonix.lib;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class TaskCompletionRunnable implements Runnable {
    private final Callable<?> work;
    private final TaskCompletionSource source;

    public TaskCompletionRunnable(Callable<?> work, TaskCompletionSource source) {
        this.work = work;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            source.setResult(work.call());
        } catch (Exception e) {
            source.setException(e);
        }
    }
}

/*
 * When enabled, call wraps a TaskRunnerCallable for the owner and request in a
 * TaskCompletionRunnable and hands it to the owner's executor; when disabled it does nothing. It
 * always returns null.
 */
package com.ixvonix.lib;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class EnabledCallable implements Callable {

    public final boolean enabled;
    public final TaskRunner owner;
    public final TaskRequest callback;

    public EnabledCallable(boolean enabled, TaskRunner owner, TaskRequest callback) {
        this.enabled = enabled;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object call() throws Exception {
        if (enabled) {
            TaskRunner runner = owner;
            TaskRequest request = callback;
            Executor executor = runner.executor;
            TaskRunnerCallable task = new TaskRunnerCallable(runner, request);
            TaskCompletionSource source = new TaskCompletionSource<>();
            executor.execute(new TaskCompletionRunnable(task, source));
            // getTask does not block, so call returns before the queued work finishes, and the
            // task's result is not observed here.
            source.getTask();
        }
        return null;
    }
}

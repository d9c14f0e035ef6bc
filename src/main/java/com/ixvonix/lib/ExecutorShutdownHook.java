/*
 * When run, this thread raises the executor's isShuttingDown flag and then calls shutdown on its
 * ExecutorService, so no new tasks are accepted. A RuntimeException is logged instead of
 * propagating.
 */
package com.ixvonix.lib;

import android.util.Log;

public final class ExecutorShutdownHook extends Thread {
    public final AppExecutor executor;

    @Override
    public final void run() {
        try {
            executor.isShuttingDown = true;
            Log.d("j", "App is shutting down, terminating the thread executor");
            executor.executorService.shutdown();
        } catch (RuntimeException e) {
            Log.e("j", "Error in stopping the executor", e);
        }
    }

    public ExecutorShutdownHook(AppExecutor appExecutor) {
        super();
        this.executor = appExecutor;
    }
}

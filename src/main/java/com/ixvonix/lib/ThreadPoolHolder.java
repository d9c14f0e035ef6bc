/*
 * Shared holder for thread-pool sizes derived from the processor count and for an executor that
 * runs tasks on the main thread.
 */
package com.ixvonix.lib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ThreadPoolHolder {
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public static final ThreadPoolHolder INSTANCE = new ThreadPoolHolder();
    public final MainThreadExecutor mainExecutor;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // With 4 processors, CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = (availableProcessors * 2) + 1;
    }

    public ThreadPoolHolder() {
        this.mainExecutor = new MainThreadExecutor();
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            // Tasks are always posted, never run inline, even when execute is called on the main
            // thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}

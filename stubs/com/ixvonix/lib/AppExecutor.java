// Stand-in for a library internal that R8 moved into this package (its library could not be identified): an executor with its shutdown flag, as ExecutorShutdownHook names it; only those members, keeping what they are given.
package com.ixvonix.lib;

import java.util.concurrent.ExecutorService;

public class AppExecutor {
    public volatile boolean isShuttingDown;
    public final ExecutorService executorService;

    public AppExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }
}

// Stand-in for a Firebase task runner (R8 moved it into this package; not served here): its executor.
package com.ixvonix.lib;

import java.util.concurrent.Executor;

public final class TaskRunner {
    public final Executor executor;

    public TaskRunner(Executor executor) {
        this.executor = executor;
    }
}

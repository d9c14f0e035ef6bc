// Stand-in for a Firebase task runner's call (R8 moved it into this package; not served here): runs the request.
package com.ixvonix.lib;

import java.util.concurrent.Callable;

public final class TaskRunnerCallable implements Callable<Object> {
    private final TaskRunner runner;
    private final TaskRequest request;

    public TaskRunnerCallable(TaskRunner runner, TaskRequest request) {
        this.runner = runner;
        this.request = request;
    }

    @Override
    public Object call() throws Exception {
        return request.call();
    }
}

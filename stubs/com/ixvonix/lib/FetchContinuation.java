// Stand-in for Remote Config's backend fetch step (R8 moved it into this package; not served here): there is no Remote Config server here, so the fetch fails.
package com.ixvonix.lib;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.Date;

public final class FetchContinuation implements Continuation {
    public FetchContinuation(com.google.firebase.remoteconfig.internal.a handler, Task idTask, Task tokenTask, Date now) {
    }

    @Override
    public Object then(Task task) {
        return Tasks.forException(new IOException("No Remote Config server to fetch from"));
    }
}

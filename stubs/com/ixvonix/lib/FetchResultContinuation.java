// Stand-in for Remote Config's fetch result step (R8 moved it into this package; not served here): a successful fetch stores its time as the last fetch time.
package com.ixvonix.lib;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Date;

public final class FetchResultContinuation implements Continuation {
    private final com.google.firebase.remoteconfig.internal.a handler;
    private final Date now;

    public FetchResultContinuation(com.google.firebase.remoteconfig.internal.a handler, Date now) {
        this.handler = handler;
        this.now = now;
    }

    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            handler.h.a.edit().putLong("last_fetch_time_in_millis", now.getTime()).apply();
        }
        return task;
    }
}

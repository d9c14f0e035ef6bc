// Stand-in for the Facebook SDK's codeless event logging task (R8 moved it into this package): writes the event to the log, doing no SDK work.
package com.ixvonix.lib;

import android.os.Bundle;
import android.util.Log;

public final class CodelessEventLogTask implements Runnable {
    private final String eventName;
    private final Bundle parameters;

    public CodelessEventLogTask(String eventName, Bundle parameters) {
        this.eventName = eventName;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        Log.d("FacebookSDK", "codeless event " + eventName + " " + parameters);
    }
}

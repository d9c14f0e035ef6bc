// Stand-in for Crashlytics' session event writer (R8 moved it into this package; Crashlytics is not served here): writes each event to the log, doing no SDK work.
package com.ixvonix.lib;

import android.util.Log;

public final class SessionEventWriter {
    public void persistEvent(Throwable throwable, Thread thread, String sessionId, String type, long timestampSeconds, boolean fatal) {
        Log.w("FirebaseCrashlytics", type + " event in session " + sessionId + " on " + thread.getName() + " at " + timestampSeconds, throwable);
    }
}

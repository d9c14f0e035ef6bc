/*
 * Runnable that persists one non-fatal throwable, with its thread and capture time, as an "error"
 * event for the controller's current session.
 */
package com.ixvonix.lib;

import android.util.Log;

public final class CrashlyticsNonFatalTask implements Runnable {
    public final CrashReportController controller;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;

    public CrashlyticsNonFatalTask(CrashReportController controller, long j, Throwable th, Thread thread2) {
        this.controller = controller;
        this.timestamp = j;
        this.throwable = th;
        this.thread = thread2;
    }

    @Override
    public final void run() {
        SessionController sessionController = this.controller.sessionController;
        // Skipped while the session controller reports it is already handling an exception; a null
        // session controller does not block the write.
        if (!(sessionController != null && sessionController.handlingException.get())) {
            // Millisecond timestamp truncated to whole seconds, e.g. 1500 ms becomes 1.
            long timestampSeconds = this.timestamp / 1000;
            String sessionId = this.controller.currentSessionId();
            // With no open session the event is dropped after a warning.
            if (sessionId == null) {
                Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                return;
            }
            SessionEventWriter eventWriter = this.controller.eventWriter;
            String message = "Persisting non-fatal event for session " + sessionId;
            // Level 2 is Log.VERBOSE.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            eventWriter.persistEvent(this.throwable, this.thread, sessionId, "error", timestampSeconds, false);
        }
    }
}

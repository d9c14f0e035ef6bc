// Stand-in for Crashlytics' controller (R8 moved it into this package; Crashlytics is not served here): its exception handler, current session and event writer.
package com.ixvonix.lib;

public final class CrashReportController {
    public SessionController sessionController;
    public final SessionEventWriter eventWriter = new SessionEventWriter();
    public String sessionId;

    public String currentSessionId() {
        return sessionId;
    }
}

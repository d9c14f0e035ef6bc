// Stand-in for Crashlytics NDK's session start task (obfuscated name kept as called; Crashlytics is not served here): a() does no native work.
package com.google.firebase.crashlytics.ndk;

import com.google.firebase.crashlytics.internal.model.StaticSessionData;

public final class b {
    public b(Object controller, String sessionId, String generator, long startedAtSeconds, StaticSessionData sessionData) {
    }

    public void a() {
    }
}

// Stand-in for Remote Config's metadata client (com.google.firebase.remoteconfig.internal, obfuscated names kept as the app reads them): its preferences and backoff end time.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.Date;

public class b {
    /** The last fetch time while nothing was fetched yet. */
    public static final Date d = new Date(-1L);
    public final SharedPreferences a;

    public b(SharedPreferences preferences) {
        this.a = preferences;
    }

    /** The stored backoff. */
    public Backoff a() {
        return new Backoff(new Date(a.getLong("backoff_end_time_in_millis", -1L)));
    }

    public static class Backoff {
        public final Date b;

        public Backoff(Date backoffEndTime) {
            this.b = backoffEndTime;
        }
    }
}

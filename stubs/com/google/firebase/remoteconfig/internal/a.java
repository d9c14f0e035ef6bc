// Stand-in for Remote Config's fetch handler (com.google.firebase.remoteconfig.internal, obfuscated names kept as the app reads them): its installations, executor, clock and metadata.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.util.concurrent.Executor;

public class a {
    public final Installations a;
    public final Executor c;
    public final Clock d;
    public final b h;

    public a(Installations installations, Executor executor, Clock clock, b metadata) {
        this.a = installations;
        this.c = executor;
        this.d = clock;
        this.h = metadata;
    }

    /** The installation id and token a fetch sends. */
    public interface Installations {
        Task<String> getId();

        Task getToken();
    }

    /** A fetch's answer: its status, the config fetched and its ETag. */
    public static class a_2 {
        public final int status;
        public final JSONObject config;
        public final String eTag;

        public a_2(int status, JSONObject config, String eTag) {
            this.status = status;
            this.config = config;
            this.eTag = eTag;
        }
    }
}

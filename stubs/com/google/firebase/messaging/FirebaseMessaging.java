// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a local token, no network.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();
    /** Auto-init setting: c is the value set by the app (null when unset). */
    public final AutoInit g = new AutoInit();
    /** The manifest's auto-init default. */
    public final Metadata a_4 = new Metadata();

    public static final class AutoInit {
        public Boolean c;

        public void a() {
        }
    }

    public static final class Metadata {
        public boolean j() {
            return true;
        }
    }
    /** The context the SDK keeps (field d); the stand-in is given none. */
    public Context d;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    /** The token, fetched blocking (the SDK's a()). */
    public String a() {
        return token;
    }
}

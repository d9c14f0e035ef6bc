/*
 * Runs once a token string is available. It stores the token with the current time and the app
 * version in the instance-id store, then returns a completed task that holds a TokenResult for
 * that token.
 */
package com.ixvonix.lib;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

public final class InstanceTokenContinuation implements SuccessContinuation {
    public final FirebaseInstanceId instanceId;
    public final String senderId;
    public final String scope;

    public InstanceTokenContinuation(FirebaseInstanceId firebaseInstanceId, String str, String str2, String str3) {
        this.instanceId = firebaseInstanceId;
        this.senderId = str;
        this.scope = str2;
    }

    @Override
    public final Task then(Object obj) {
        String persistenceKey;
        String appVersion;
        FirebaseInstanceId firebaseInstanceId = this.instanceId;
        String str = this.senderId;
        String str2 = this.scope;
        String str3 = (String) obj;
        com.google.firebase.iid.a store = FirebaseInstanceId.j;
        AppInstance app = firebaseInstanceId.b;
        app.ensureNotDeleted();
        // The default app uses an empty persistence key and any other app uses its own, which
        // keeps their stored entries apart.
        if ("[DEFAULT]".equals(app.name)) {
            persistenceKey = "";
        } else {
            persistenceKey = firebaseInstanceId.b.getPersistenceKey();
        }
        AppMetadata metadata = firebaseInstanceId.c;
        // The app version is loaded on first use and then reused; the lock stops concurrent
        // callers from loading it twice.
        synchronized (metadata) {
            if (metadata.appVersion == null) {
                metadata.loadAppVersionInfo();
            }
            appVersion = metadata.appVersion;
        }
        synchronized (store) {
            String entry = com.google.firebase.iid.a.a_2.a(str3, System.currentTimeMillis(), appVersion);
            // When a_2.a returns null, nothing is written, but the token is still returned.
            if (entry != null) {
                SharedPreferences.Editor edit = store.a.edit();
                edit.putString(com.google.firebase.iid.a.b(persistenceKey, str, str2), entry);
                // commit writes synchronously, so the entry is on disk before the task completes.
                edit.commit();
            }
        }
        return Tasks.forResult(new TokenResult(str3));
    }
}

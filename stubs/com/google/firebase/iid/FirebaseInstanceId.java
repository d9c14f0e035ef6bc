// Stand-in for Firebase Instance ID (com.google.firebase.iid, obfuscated names kept as the app reads them): its token store, app and app metadata.
package com.google.firebase.iid;

import com.ixvonix.lib.AppInstance;
import com.ixvonix.lib.AppMetadata;

public class FirebaseInstanceId {
    public static a j;
    public final AppInstance b;
    public final AppMetadata c;

    public FirebaseInstanceId(AppInstance app, AppMetadata metadata) {
        this.b = app;
        this.c = metadata;
        synchronized (FirebaseInstanceId.class) {
            if (j == null) {
                j = new a(app.context);
            }
        }
    }
}

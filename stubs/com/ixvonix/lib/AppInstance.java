// Stand-in for FirebaseApp as R8 moved it into this package (Firebase core is not served here): its context, name and persistence key; an app here is never deleted.
package com.ixvonix.lib;

import android.content.Context;

public final class AppInstance {
    public final Context context;
    public final String name;

    public AppInstance(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void ensureNotDeleted() {
    }

    /** The key that keeps this app's stored entries apart from other apps'. */
    public String getPersistenceKey() {
        return android.util.Base64.encodeToString(name.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP);
    }
}

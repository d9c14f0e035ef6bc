// Stand-in for Firebase's app metadata (R8 moved it into this package; not served here): the app's version, read from its package.
package com.ixvonix.lib;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppMetadata {
    private final Context context;
    public String appVersion;

    public AppMetadata(Context context) {
        this.context = context;
    }

    public synchronized void loadAppVersionInfo() {
        try {
            appVersion = Long.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = null;
        }
    }
}

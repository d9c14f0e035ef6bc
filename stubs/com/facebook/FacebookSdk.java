// Stand-in for the Facebook SDK core (com.facebook): local state only, no network.
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FacebookSdk {
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private static Context applicationContext;
    private static String applicationId;

    /** Keeps the application context and the app id from the manifest's com.facebook.sdk.ApplicationId. */
    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext != null) {
            return;
        }
        applicationContext = context.getApplicationContext();
        try {
            Bundle metaData = applicationContext.getPackageManager().getApplicationInfo(
                    applicationContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            applicationId = metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
    }

    /**
     * This returns null until sdkInitialize has run, where the real SDK throws that it is not
     * initialised; getApplicationId below behaves the same way.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static Executor getExecutor() {
        return executor;
    }
}

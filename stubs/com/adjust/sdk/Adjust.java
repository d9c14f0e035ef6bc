// Stand-in for the Adjust SDK (com.adjust.sdk): keeps the config and writes events to the log.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d("Adjust", "onCreate " + adjustConfig.appToken + " " + adjustConfig.environment);
    }

    public static void onResume() {
        Log.v("Adjust", "onResume");
    }

    public static void onPause() {
        Log.v("Adjust", "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d("Adjust", "trackEvent " + event.eventToken + " " + event.callbackParameters);
    }
}

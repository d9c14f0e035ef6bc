// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls; errors go to android.util.Log.
package com.mobilefuse.sdk;

import android.util.Log;

public class StabilityHelper {
    public static void logException(String tag, Throwable error) {
        Log.w(tag, error);
    }
}

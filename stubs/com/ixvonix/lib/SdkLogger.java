// Stand-in for the Facebook SDK's Logger (R8 moved it into this package): writes to android.util.Log.
package com.ixvonix.lib;

import android.util.Log;

public final class SdkLogger {
    public static void log(LogBehavior behavior, int priority, String tag, String message) {
        Log.println(priority, tag, behavior + ": " + message);
    }
}

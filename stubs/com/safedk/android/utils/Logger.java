// Stand-in for the SafeDK SDK (com.safedk.android): logging only.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}

package com.ixvonix.lib;

import android.util.Log;

/**
 * Logs an error caught and swallowed by the named code.
 */
public final class ErrorLog {
    public static void log(String source, Throwable error) {
        Log.e("ErrorLog", source, error);
    }
}

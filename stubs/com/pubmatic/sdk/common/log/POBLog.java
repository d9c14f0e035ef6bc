// Stand-in for the PubMatic OpenWrap SDK's logger: writes to android.util.Log.
package com.pubmatic.sdk.common.log;

import android.util.Log;

/**
 * Formats each message with String.format and logs it under the given tag, with no level filtering
 * of its own.
 */
public final class POBLog {
    public static void debug(String tag, String message, Object... args) {
        Log.d(tag, String.format(message, args));
    }

    public static void info(String tag, String message, Object... args) {
        Log.i(tag, String.format(message, args));
    }

    public static void warn(String tag, String message, Object... args) {
        Log.w(tag, String.format(message, args));
    }

    public static void error(String tag, String message, Object... args) {
        Log.e(tag, String.format(message, args));
    }
}

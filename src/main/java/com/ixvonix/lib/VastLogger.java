/*
 * Logging helpers under the "VastLog" tag.
 */
package com.ixvonix.lib;

import android.util.Log;

public final class VastLogger {
    public static final TagLogger logger = new TagLogger("VastLog");

    /**
     * The error methods call Log.e directly, and only when TagLogger.isLoggable allows the error
     * level for the given text.
     */
    public static void error(String str, Throwable th) {
        if (TagLogger.isLoggable(TagLogger.Level.error, str)) {
            Log.e("VastLog", str, th);
        }
    }

    public static void info(String str, String str2) {
        logger.info(str, str2);
    }

    public static void errorWithTag(String str, String str2, Exception exc) {
        if (TagLogger.isLoggable(TagLogger.Level.error, str2)) {
            // Prefixes the message with the first argument in brackets.
            Log.e("VastLog", "[" + str + "] " + str2, exc);
        }
    }

    public static void debug(String str, String str2) {
        logger.debug(str, str2);
    }
}

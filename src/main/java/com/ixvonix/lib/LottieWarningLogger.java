/*
 * Emits Lottie warnings at most once per distinct message, remembering the ones already sent in
 * the shared WarningCache.warnedMessages set.
 */
package com.ixvonix.lib;

import android.util.Log;

import java.util.HashSet;

public final class LottieWarningLogger {

    public static WarningCache warnedCache = new WarningCache();

    public static void resetWarnings() {
    }

    public static void warnOnce(String message) {
        HashSet warnedMessages = WarningCache.warnedMessages;
        // Repeats, matched by equals, are skipped.
        if (!warnedMessages.contains(message)) {
            Log.w("LOTTIE", message, null);
            warnedMessages.add(message);
        }
    }
}

// Stand-in for an internal class of the Explorestack (BidMachine) SDK (its tagged logger, reached in this package): writes to android.util.Log.
package com.ixvonix.lib;

import android.util.Log;

public final class TagLogger {
    public enum Level { debug, info, warning, error, none }

    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    /** Every level but none is logged; the message does not matter. */
    public static boolean isLoggable(Level level, String message) {
        return level != Level.none;
    }

    public void info(String prefix, String message) {
        Log.i(tag, "[" + prefix + "] " + message);
    }

    public void debug(String prefix, String message) {
        Log.d(tag, "[" + prefix + "] " + message);
    }
}

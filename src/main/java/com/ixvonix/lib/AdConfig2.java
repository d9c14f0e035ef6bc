/*
 * Holds a timeout and a debug flag, both copied once from a mutable Builder when constructed.
 */
package com.ixvonix.lib;

public final class AdConfig2 {
    public final int timeoutSeconds;
    public final boolean debugMode;

    public AdConfig2(Builder builder) {
        timeoutSeconds = builder.timeout;
        debugMode = builder.debug;
    }

    public static final class Builder {
        public boolean debug = false;
        /**
         * Defaults to 5 when left unset before construction.
         */
        public int timeout = 5;

    }
}

package com.ixvonix.lib;

/** Assertion helper: a failed check throws with its message. */
public final class AssertUtils {
    public static void fail(String message) {
        throw new AssertionError(message);
    }
}

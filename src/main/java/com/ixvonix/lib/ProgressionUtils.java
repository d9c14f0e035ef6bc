package com.ixvonix.lib;

import kotlin.internal.ProgressionUtilKt;

/** Kotlin's progression arithmetic for compiled ranges; hands on to kotlin.internal.ProgressionUtilKt. */
public final class ProgressionUtils {
    private ProgressionUtils() {
    }

    /** The last element a progression from start towards end in steps of step reaches. */
    public static int getLastElement(int start, int end, int step) {
        return ProgressionUtilKt.getProgressionLastElement(start, end, step);
    }
}

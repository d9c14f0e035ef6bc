package com.ixvonix.lib;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/** Kotlin's string functions as compiled code calls them; each hands on to kotlin.text.StringsKt. */
public final class StringUtils {
    private StringUtils() {
    }

    /** A builder that starts with the given text, for a string template. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** A string template of three parts: builder, value and suffix. */
    public static String concat(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isEmpty(CharSequence text) {
        return text.length() == 0;
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix) {
        return StringsKt.startsWith(text, prefix, false);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String substring(String text, IntRange range) {
        return StringsKt.substring(text, range);
    }
}

package com.ixvonix.lib;

/**
 * The Kotlin checks that ReadWriteBuffer, ParametersImpl and UrlParseException call under this name:
 * k is R8's name for a string template, which kotlin.jvm.internal.Intrinsics (every other caller's
 * class) has as stringPlus with the arguments the other way round. Each hands on to that class.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    /** Parameter null check. */
    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** String template "prefix" + value, with the value first as compiled callers pass it. */
    public static String k(Object value, String prefix) {
        return kotlin.jvm.internal.Intrinsics.stringPlus(prefix, value);
    }
}

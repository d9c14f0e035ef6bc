package com.ixvonix.lib;

/** The end of a Kotlin string template as compiled code builds it. */
public final class EventNameBuilder {
    private EventNameBuilder() {
    }

    /** Appends value and suffix, then returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** An event name from its parts, e.g. "RV" + placement + "_Show". */
    public static String build(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }
}

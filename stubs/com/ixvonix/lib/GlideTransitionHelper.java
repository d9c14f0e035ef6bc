// Stand-in for Kotlin stdlib's StringsKt.appendAll under the renamed holder MissingFieldsException calls: appends each value in order.
package com.ixvonix.lib;

public final class GlideTransitionHelper {
    public static StringBuilder appendAll(StringBuilder builder, String... values) {
        for (String value : values) {
            builder.append(value);
        }
        return builder;
    }
}

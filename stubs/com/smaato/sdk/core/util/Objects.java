// Stand-in for the Smaato SDK: a banner is an empty view; init keeps local state only.
package com.smaato.sdk.core.util;

public final class Objects {
    public static <T> T requireNonNull(T object) {
        return java.util.Objects.requireNonNull(object);
    }
}

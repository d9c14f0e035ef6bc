// Stand-in for a library internal that R8 moved into this package (its library could not be identified): a cache entry's loader, as ThunkFunction names it; only those members, keeping what they are given.
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class ValueCache {
    public static final class Entry {
        public interface Loader extends Function0<Object> {
        }
    }
}

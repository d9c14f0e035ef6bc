// Stand-in for a Kotlin stdlib internal under a renamed name (kotlin.collections.EmptyMap): the empty map MapSerializationProxy starts from.
package com.ixvonix.lib;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapping {
    public static final Map<Object, Object> INSTANCE = Collections.emptyMap();
}

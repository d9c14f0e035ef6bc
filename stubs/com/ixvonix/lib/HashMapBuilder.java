// Stand-in for a Kotlin stdlib internal under a renamed name (kotlin.collections.builders.MapBuilder): a map of the given capacity with the read-only flag and the check MapSerializationProxy calls (it throws once the map is read-only).
package com.ixvonix.lib;

import java.util.LinkedHashMap;

public final class HashMapBuilder<K, V> extends LinkedHashMap<K, V> {
    public boolean readOnly;

    public HashMapBuilder(int initialCapacity) {
        super(initialCapacity);
    }

    public void checkMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }
}

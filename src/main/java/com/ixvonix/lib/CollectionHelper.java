/*
 * Static helper that passes a possibly null key to the given object's a method and returns the
 * collection it gives back.
 */
package com.ixvonix.lib;

import java.util.Collection;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class CollectionHelper<K, V> {
    public static Collection getValues(com.applovin.exoplayer2.common.a.z multimap, @NullableDecl Object key) {
        return multimap.a(key);
    }
}

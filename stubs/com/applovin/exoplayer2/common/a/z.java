// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls, doing no SDK work.
package com.applovin.exoplayer2.common.a;

public class z<K, V> {
    private final java.util.Map<Object, java.util.Collection<V>> map = new java.util.HashMap<>();

    public java.util.Collection<V> a(Object key) {
        java.util.Collection<V> values = map.get(key);
        return values != null ? values : new java.util.ArrayList<>();
    }
}

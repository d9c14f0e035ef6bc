// Stand-in for an internal class of the AppLovin SDK (its bundled ExoPlayer): only the members the app code calls; the multimap holds no values.
package com.applovin.exoplayer2.common.a;

import java.util.Collection;
import java.util.Collections;

public class z<K, V> {
    public Collection<V> a(Object key) {
        return Collections.emptyList();
    }
}

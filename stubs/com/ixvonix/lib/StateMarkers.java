// Stand-in for a kotlinx.coroutines internal that R8 moved into this package under a renamed name: the marker symbol AtomicStateHolder stores once acquired (a plain unique object).
package com.ixvonix.lib;

public final class StateMarkers {
    public static final Object ACQUIRED = new Object();
}

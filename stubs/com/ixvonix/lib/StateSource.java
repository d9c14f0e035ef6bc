// Stand-in for a kotlinx.coroutines internal that R8 moved into this package under a renamed name: the owner type AtomicStateHolder casts to; no member is named.
package com.ixvonix.lib;

public interface StateSource {
}

// Stand-in for a kotlinx.coroutines internal that R8 moved into this package under a renamed name: the base that ThrowableRecoveryFactory extends; it names no member of it.
package com.ixvonix.lib;

public interface BaseContract {
}

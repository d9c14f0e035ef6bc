// Stand-in for a kotlinx.coroutines internal that R8 moved into this package under a renamed name: the slot base whose tryAcquire AtomicStateHolder overrides; abstract.
package com.ixvonix.lib;

public abstract class StateAcquirer {
    public abstract boolean tryAcquire(Object owner);
}

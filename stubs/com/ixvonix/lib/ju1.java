// Stand-in for a kotlinx.coroutines internal that R8 moved into this package under a renamed name (the lock-free linked list node): the two members SentinelNode overrides (o() is-removed, p() remove); abstract.
package com.ixvonix.lib;

public abstract class ju1 {
    public abstract boolean o();

    public abstract boolean p();
}

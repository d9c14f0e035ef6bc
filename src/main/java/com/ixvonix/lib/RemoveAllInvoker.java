/*
 * Zero-argument function object that, when invoked, calls removeAll() on the owner's items and
 * returns that result.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function0;

public final class RemoveAllInvoker extends LambdaBase implements Function0 {

    public final OwnerRef owner;

    public RemoveAllInvoker(OwnerRef ownerRef) {
        // Passes arity 0 to the base class, matching Function0.
        super(0);
        this.owner = ownerRef;
    }

    @Override // com.ixvonix.lib.Function0
    public final Object invoke() {
        return this.owner.items.removeAll();
    }
}

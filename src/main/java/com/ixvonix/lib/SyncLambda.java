/*
 * A one-argument function bound to a SyncController. It casts each incoming object to SyncEntry,
 * throws on null, and returns whatever SyncController.onEntry gives for that controller and entry.
 */
package com.ixvonix.lib;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SyncLambda extends LambdaBase implements Function1 {
    public final SyncController controller;

    @Override
    public final Object invoke(Object obj) {
        SyncEntry entry = (SyncEntry) obj;
        Intrinsics.checkNotNullParameter(entry, "it");
        return SyncController.onEntry(this.controller, entry);
    }

    public SyncLambda(SyncController controller) {
        super(1);
        this.controller = controller;
    }
}

/*
 * Callback that takes the string passed to a and hands it, with the stored owner and adapter, to
 * the static a method on the owner's class.
 */
package com.ixvonix.lib;

public final class ChartboostCallbackBridge
implements com.chartboost.sdk.impl.b6.a {
    public final com.chartboost.sdk.impl.c0 adapter;
    public final com.chartboost.sdk.impl.r owner;

    public ChartboostCallbackBridge(com.chartboost.sdk.impl.c0 adapter, com.chartboost.sdk.impl.r owner) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void a(String string) {
        com.chartboost.sdk.impl.r.a(this.owner, this.adapter, string);
    }
}

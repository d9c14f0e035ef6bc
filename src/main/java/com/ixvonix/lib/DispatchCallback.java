/*
 * Forwards the argument of invoke, together with the stored event time, to one of two static
 * methods chosen by callbackType.
 */
package com.ixvonix.lib;

import com.applovin.exoplayer2.a.b;

public final class DispatchCallback implements com.applovin.exoplayer2.l.p.a {

    public final int callbackType;

    public final b.a eventTime;

    public DispatchCallback(b.a eventTime, int callbackType) {
        this.callbackType = callbackType;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        // Type 0 goes to c0; every other value, negative ones included, goes to m.
        switch (this.callbackType) {
            case 0:
                com.applovin.exoplayer2.a.a.c0(this.eventTime, (b) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a.m(this.eventTime, (b) obj);
                return;
        }
    }
}

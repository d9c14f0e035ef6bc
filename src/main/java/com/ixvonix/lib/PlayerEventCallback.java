/*
 * Adapts a stored listener and enabled flag into a single event callback, and routes each event by
 * callbackType to one of two static handlers.
 */
package com.ixvonix.lib;

import com.applovin.exoplayer2.a.b;

public final class PlayerEventCallback implements com.applovin.exoplayer2.l.p.a {
     public final b.a listener;
     public final boolean enabled;
     public final int callbackType;
     public PlayerEventCallback(b.a listener, boolean enabled, int callbackType) {
         this.callbackType = callbackType;
         this.listener = listener;
         this.enabled = enabled;
     }
    @Override
    public final void invoke(Object event) {
        // callbackType 0 selects Y, and any other value, such as 1, selects i. In both cases the
        // event is cast to b.
        switch (callbackType) {
            case 0:
                com.applovin.exoplayer2.a.a.Y(listener, enabled, (b) event);
                break;
            default:
                com.applovin.exoplayer2.a.a.i(listener, enabled, (b) event);
        }
    }
}

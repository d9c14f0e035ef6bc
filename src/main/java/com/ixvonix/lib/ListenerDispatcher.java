/*
 * Consumer that passes each received EventListener, together with the stored notifications object,
 * to one of two static EventListenerNotifications methods chosen by the mode fixed at
 * construction.
 */
package com.ixvonix.lib;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;

public final class ListenerDispatcher implements Consumer {
    public final int mode;
    public final EventListenerNotifications notifications;

    public ListenerDispatcher(EventListenerNotifications eventListenerNotifications, int i) {
        this.mode = i;
        this.notifications = eventListenerNotifications;
    }

    @Override
    public final void accept(Object obj) {
        // Mode 0 goes to a; every other value goes to f, so an unexpected mode is not rejected.
        switch (this.mode) {
            case 0:
                EventListenerNotifications.a(this.notifications, (EventListener) obj);
                return;
            default:
                EventListenerNotifications.f(this.notifications, (EventListener) obj);
                return;
        }
    }
}

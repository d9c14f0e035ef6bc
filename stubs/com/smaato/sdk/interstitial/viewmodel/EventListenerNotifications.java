// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.interstitial.viewmodel;

public class EventListenerNotifications {
    public static void f(EventListenerNotifications eventListenerNotifications, com.smaato.sdk.interstitial.EventListener eventListener) {
    }

    public static void a(EventListenerNotifications eventListenerNotifications, com.smaato.sdk.interstitial.EventListener eventListener) {
    }
}

// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.rewarded.viewmodel;

public class RewardedAdEventListenerNotifications {
    public static void h(com.smaato.sdk.rewarded.EventListener a0, com.smaato.sdk.rewarded.RewardedRequestError a1) {
    }

    public static void d(RewardedAdEventListenerNotifications a0, com.smaato.sdk.core.util.fi.Consumer a1) {
    }
}

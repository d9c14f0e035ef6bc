// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.rewarded.viewmodel;

public class RewardedAdEventListenerNotifications {
    public static void h(com.smaato.sdk.rewarded.EventListener eventListener, com.smaato.sdk.rewarded.RewardedRequestError rewardedRequestError) {
    }

    public static void d(RewardedAdEventListenerNotifications rewardedAdEventListenerNotifications, com.smaato.sdk.core.util.fi.Consumer consumer) {
    }
}

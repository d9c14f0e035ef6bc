// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class b {
    public static void a(com.chartboost.sdk.ads.Ad a0, com.chartboost.sdk.callbacks.AdCallback a1, String a2, com.chartboost.sdk.events.ShowError a3, b a4) {
    }
}

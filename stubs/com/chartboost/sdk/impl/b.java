// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class b {
    public static void a(com.chartboost.sdk.ads.Ad ad, com.chartboost.sdk.callbacks.AdCallback adCallback, String text, com.chartboost.sdk.events.ShowError showError, b target) {
    }
}

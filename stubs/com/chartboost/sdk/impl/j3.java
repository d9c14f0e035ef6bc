// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class j3 {
    public static void a(j3 target, com.chartboost.sdk.ads.Interstitial interstitial) {
    }
}

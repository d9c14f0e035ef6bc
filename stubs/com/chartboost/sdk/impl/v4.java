// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class v4 {
    public static void a(v4 target, com.chartboost.sdk.ads.Rewarded rewarded) {
    }
}

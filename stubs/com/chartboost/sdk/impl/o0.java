// Stand-in for an internal class of the Chartboost SDK: only the members the app code calls, doing no SDK work.
package com.chartboost.sdk.impl;

public class o0 {
    public static void d(com.chartboost.sdk.callbacks.BannerCallback bannerCallback, com.chartboost.sdk.ads.Banner banner) {
    }

    public static void c(com.chartboost.sdk.callbacks.BannerCallback bannerCallback, com.chartboost.sdk.ads.Banner banner) {
    }
}

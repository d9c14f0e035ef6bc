// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk;

public class MobileFuseRewardedAd {
    public static void c(MobileFuseRewardedAd target) {
    }
}

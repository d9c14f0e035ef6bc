// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk;

public class MobileFuseOmniAd {
    public static void c(MobileFuseOmniAd target) {
    }

    public static void i(MobileFuseOmniAd mobileFuseOmniAd, MobileFuseOmniAd.Position position) {
    }

    public static void a(MobileFuseOmniAd mobileFuseOmniAd) {
    }

    public static class Position {
    }
}

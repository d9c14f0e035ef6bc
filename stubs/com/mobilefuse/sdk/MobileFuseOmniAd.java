// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk;

public class MobileFuseOmniAd {
    public static void c(MobileFuseOmniAd target) {
    }

    public static void i(MobileFuseOmniAd a0, MobileFuseOmniAd.Position a1) {
    }

    public static void a(MobileFuseOmniAd a0) {
    }

    public static class Position {
    }
}

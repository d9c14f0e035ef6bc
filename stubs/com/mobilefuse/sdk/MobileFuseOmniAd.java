// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk;

public class MobileFuseOmniAd {
    public static void c(com.mobilefuse.sdk.MobileFuseOmniAd target) {
    }
    public static void i(com.mobilefuse.sdk.MobileFuseOmniAd a0, com.mobilefuse.sdk.MobileFuseOmniAd.Position a1) {
    }
    public static void a(com.mobilefuse.sdk.MobileFuseOmniAd a0) {
    }
    public static class Position {
    }
}

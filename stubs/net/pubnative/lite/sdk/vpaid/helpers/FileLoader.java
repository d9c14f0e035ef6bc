// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.vpaid.helpers;

public class FileLoader {
    public static void a(net.pubnative.lite.sdk.vpaid.helpers.FileLoader target) {
    }
    public static void c(net.pubnative.lite.sdk.vpaid.helpers.FileLoader a0) {
    }
}

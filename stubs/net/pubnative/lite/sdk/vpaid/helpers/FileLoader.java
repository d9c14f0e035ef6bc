// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.vpaid.helpers;

public class FileLoader {
    public static void a(FileLoader target) {
    }

    public static void c(FileLoader fileLoader) {
    }
}

// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.mraid;

public class MRAIDView {
    public void fireStateChangeEvent() {
    }
    public static void a(net.pubnative.lite.sdk.mraid.MRAIDView target) {
    }
    public static void d(net.pubnative.lite.sdk.mraid.MRAIDView target) {
    }
    public static void g(net.pubnative.lite.sdk.mraid.MRAIDView a0, java.lang.String a1, android.view.View a2) {
    }
    public static void f(net.pubnative.lite.sdk.mraid.MRAIDView a0) {
    }
    public static void e(net.pubnative.lite.sdk.mraid.MRAIDView a0, boolean a1, java.lang.String a2) {
    }
}

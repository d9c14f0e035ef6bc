// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.mraid;

public class MRAIDView {
    public void fireStateChangeEvent() {
    }

    public static void a(MRAIDView target) {
    }

    public static void d(MRAIDView target) {
    }

    public static void g(MRAIDView a0, String a1, android.view.View a2) {
    }

    public static void f(MRAIDView a0) {
    }

    public static void e(MRAIDView a0, boolean a1, String a2) {
    }
}

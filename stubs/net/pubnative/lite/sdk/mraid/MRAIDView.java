// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.mraid;

public class MRAIDView {
    public void fireStateChangeEvent() {
    }

    public static void a(MRAIDView target) {
    }

    public static void d(MRAIDView target) {
    }

    public static void g(MRAIDView mRAIDView, String text, android.view.View view) {
    }

    public static void f(MRAIDView mRAIDView) {
    }

    public static void e(MRAIDView mRAIDView, boolean flag, String text) {
    }
}

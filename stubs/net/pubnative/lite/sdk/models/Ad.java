// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.models;

public class Ad {
    public static void e(net.pubnative.lite.sdk.views.PNAPIContentInfoView pNAPIContentInfoView, ContentInfoIconAction contentInfoIconAction, android.view.View view) {
    }

    public static void d(net.pubnative.lite.sdk.views.PNAPIContentInfoView pNAPIContentInfoView, ContentInfoIconAction contentInfoIconAction, android.view.View view) {
    }

    public static void b(net.pubnative.lite.sdk.views.PNAPIContentInfoView pNAPIContentInfoView, android.view.View view) {
    }
}

// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.models;

public class Ad {
    public static void e(net.pubnative.lite.sdk.views.PNAPIContentInfoView a0, ContentInfoIconAction a1, android.view.View a2) {
    }

    public static void d(net.pubnative.lite.sdk.views.PNAPIContentInfoView a0, ContentInfoIconAction a1, android.view.View a2) {
    }

    public static void b(net.pubnative.lite.sdk.views.PNAPIContentInfoView a0, android.view.View a1) {
    }
}

// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.views;

public class PNAPIContentInfoView extends android.widget.FrameLayout {
    public static void b(PNAPIContentInfoView pNAPIContentInfoView, android.view.View view) {
    }

    public PNAPIContentInfoView(android.content.Context context) {
        super(context);
    }

    public void closeLayout() {
    }
}

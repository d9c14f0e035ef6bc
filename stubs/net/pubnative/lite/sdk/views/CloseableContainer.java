// Stand-in for an internal class of the PubNative HyBid SDK: only the members the app code calls, doing no SDK work.
package net.pubnative.lite.sdk.views;

import android.view.View;

public class CloseableContainer {
    public static void onViewClicked(CloseableContainer container, View view) {
    }

    public interface OnCloseListener {
        void onClose();
    }
}

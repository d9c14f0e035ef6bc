// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.nativead.repository;

public class NativeAdRepository {
    public static void q(android.widget.ImageView imageView, android.graphics.Bitmap bitmap) {
    }
}

// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.mvvm.model.imagead;

public class ImageAdContentView {
    public static void b(ImageAdContentView imageAdContentView, android.view.View.OnClickListener onClickListener, android.view.View view) {
    }
}

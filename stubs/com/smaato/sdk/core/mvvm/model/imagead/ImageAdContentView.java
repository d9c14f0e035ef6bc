// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.mvvm.model.imagead;

public class ImageAdContentView {
    public static void b(ImageAdContentView a0, android.view.View.OnClickListener a1, android.view.View a2) {
    }
}

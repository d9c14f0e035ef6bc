// Stand-in for an internal class of the MobileFuse SDK: only the members the app code calls, doing no SDK work.
package com.mobilefuse.sdk.mraid;

public class MraidAdRenderer {
    public static void a(MraidAdRenderer target) {
    }

    public static void d(MraidAdRenderer target) {
    }

    public static void g(MraidAdRenderer mraidAdRenderer, android.view.View view) {
    }
}

// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.browser;

public class SmaatoSdkBrowserActivity {
    public static void e(int value, android.widget.TextView textView) {
    }

    public static void a(int value, android.widget.ProgressBar progressBar) {
    }
}

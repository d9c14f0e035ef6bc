// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.browser;

public class SmaatoSdkBrowserActivity {
    public static void e(int a0, android.widget.TextView a1) {
    }

    public static void a(int a0, android.widget.ProgressBar a1) {
    }
}

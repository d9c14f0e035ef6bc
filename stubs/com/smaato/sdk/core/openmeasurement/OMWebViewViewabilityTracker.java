// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.core.openmeasurement;

public class OMWebViewViewabilityTracker {
    public static void b(android.webkit.WebView target) {
    }

    public static void a(OMWebViewViewabilityTracker target) {
    }
}

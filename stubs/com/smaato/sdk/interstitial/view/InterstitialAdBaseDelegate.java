// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.interstitial.view;

public class InterstitialAdBaseDelegate {
    public static void j(com.smaato.sdk.core.util.fi.Consumer consumer) {
    }

    public static void h(com.smaato.sdk.core.util.fi.Consumer consumer) {
    }
}

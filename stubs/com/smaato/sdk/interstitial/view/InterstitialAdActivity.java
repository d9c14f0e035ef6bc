// Stand-in for an internal class of the Smaato SDK: only the members the app code calls, doing no SDK work.
package com.smaato.sdk.interstitial.view;

public class InterstitialAdActivity extends android.app.Activity {
    public static void b(InterstitialAdActivity interstitialAdActivity, android.view.View view) {
    }
}

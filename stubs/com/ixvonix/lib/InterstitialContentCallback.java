// Stand-in for an internal class of the Google Mobile Ads SDK (its mediation adapter's interstitial callback, reached in this package): only the members the app code calls; shown and dismissed reach the mediation listener as opened and closed.
package com.ixvonix.lib;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public class InterstitialContentCallback extends FullScreenContentCallback {
    private final AbstractAdViewAdapter adapter;
    private final MediationInterstitialListener listener;

    public InterstitialContentCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        listener.onAdOpened(adapter);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        listener.onAdClosed(adapter);
    }
}

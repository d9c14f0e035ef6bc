/*
 * Bridges the ads SDK's interstitial load result to a mediation adapter. A loaded ad is stored on
 * the adapter and wired to an InterstitialContentCallback before the listener hears of it. A load
 * failure goes to the listener together with its error.
 */
package com.ixvonix.lib;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import androidx.annotation.VisibleForTesting;

/** {@link InterstitialAdLoadCallback} implementation that forwards ad events to adapter listener. */
@VisibleForTesting
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    @VisibleForTesting public final MediationInterstitialListener listener;

    @VisibleForTesting public final AbstractAdViewAdapter adapter;

    public InterstitialLoadCallback(
            AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        super();
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        adapter.mInterstitialAd = ad;
        // The content callback is attached before onAdLoaded, so it is already in place if the
        // listener shows the ad right away.
        ad.setFullScreenContentCallback(new InterstitialContentCallback(adapter, listener));
        listener.onAdLoaded(adapter);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        listener.onAdFailedToLoad(adapter, loadAdError);
    }
}

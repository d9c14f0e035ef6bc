/*
 * Callback for an AdMob interstitial load; it passes both outcomes on to the manager's callback.
 */
package com.ixvonix.lib

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Keeps a loaded AdMob interstitial in the manager for [adId] and tells [callback]. */
class InterstitialPreloadCallback(
    private val manager: AdManager,
    private val callback: AdManager.AdCallback2,
    private val adId: String
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Replaces any ad already kept under the same id.
        manager.interstitialAds[adId] = interstitialAd
        callback.onAdLoaded(interstitialAd)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Only the error message reaches the callback, and nothing is stored.
        callback.onAdLoadFailed(error.message)
    }
}

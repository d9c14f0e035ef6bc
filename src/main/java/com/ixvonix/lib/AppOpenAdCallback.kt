/*
 * Tracks one shown app-open ad for AppOpenManager and passes each event on to the optional
 * AdCallback2. A failed show or a dismissal removes the ad under adId from loadedAds, so that ad
 * is not offered again. Only a dismissal also clears isShowingAd and starts loading the next ad
 * for the same id.
 */
package com.ixvonix.lib

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.norsalix.art.ad.AppOpenManager

/** Follows one app-open ad show: the ad is used up when it closes, and the next one is loaded. */
class AppOpenAdCallback(
    private val manager: AppOpenManager,
    private val adId: String,
    private val callback: AdManager.AdCallback2?
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        manager.isShowingAd = true
        callback?.onAdShown()
    }

    override fun onAdImpression() {
        callback?.onAdImpression()
    }

    override fun onAdClicked() {
        callback?.onAdClicked()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        manager.loadedAds.remove(adId)
        callback?.onAdFailedToShow(error.code, error.message)
    }

    override fun onAdDismissedFullScreenContent() {
        manager.isShowingAd = false
        manager.loadedAds.remove(adId)
        callback?.onAdClosed()
        manager.loadAd(null, adId)
    }
}

/*
 * Wraps one MaxInterstitialAd bound to an activity and routes its listener events to the
 * AdCallback2 passed to the latest load or show call. load reuses a ready ad made for the same
 * activity and otherwise replaces it. Load failures go through FullscreenAd.onLoadFailed.
 */
package com.ixvonix.lib

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

/** An AppLovin MAX interstitial unit of an ad space. */
class MaxInterstitialAd2(adUnitId: String) : FullscreenAd(adUnitId) {
    private var interstitialAd: MaxInterstitialAd? = null
    private var callback: AdManager.AdCallback2? = null

    private val listener = object : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // A successful load resets the retry count inherited from FullscreenAd.
            retryAttempt = 0.0
            callback?.onAdLoaded(ad)
        }
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // The retry needs the ad's activity; with no ad or no activity, the failure is
            // dropped.
            interstitialAd?.activity?.let { onLoadFailed(it, error.message, callback) }
        }
        override fun onAdDisplayed(ad: MaxAd) { callback?.onAdShown() }
        override fun onAdHidden(ad: MaxAd) { callback?.onAdClosed() }
        override fun onAdClicked(ad: MaxAd) { callback?.onAdClicked() }
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) { callback?.onAdFailedToShow(0, error.message) }
    }

    override fun isLoaded() = interstitialAd?.isReady == true

    override fun loadAd(activity: Activity) {
        onLoadStarted()
        interstitialAd?.loadAd()
    }

    override fun load(activity: Activity, callback: AdManager.AdCallback2?) {
        this.callback = callback
        // A ready ad made for a different activity is not reused. A new ad is built for this
        // activity instead.
        if (isLoaded() && interstitialAd?.activity == activity) {
            callback?.onAdLoaded(interstitialAd)
            return
        }
        // The previous ad is destroyed before a new one takes its place.
        interstitialAd?.destroy()
        interstitialAd = MaxInterstitialAd(adUnitId, activity).also { it.setListener(listener) }
        loadAd(activity)
    }

    override fun show(activity: FragmentActivity, callback: AdManager.AdCallback2?) {
        // With no ad, show returns without calling the callback at all.
        val ad = interstitialAd ?: return
        this.callback = callback
        ad.showAd()
        onShown()
    }
}

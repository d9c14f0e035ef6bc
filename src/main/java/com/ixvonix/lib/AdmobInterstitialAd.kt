/*
 * Loads and shows one AdMob interstitial unit through the FullscreenAd hooks. If AdManager already
 * holds an ad for this unit id, load hands that ad to the callback and sends no request. Otherwise
 * it marks the load as started and stores the new ad in AdManager's map on success. show passes
 * the unit id to AdManager.showInterstitial and reports onShown only when that call returns true.
 */
package com.ixvonix.lib

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** An AdMob interstitial unit of an ad space; the loaded ad is kept in [AdManager.interstitialAds]. */
class AdmobInterstitialAd(adUnitId: String) : FullscreenAd(adUnitId) {
    override fun isLoaded() = AdManager.instance.interstitialAds[adUnitId] != null

    override fun loadAd(activity: Activity) = load(activity, null)

    override fun load(activity: Activity, callback: AdManager.AdCallback2?) {
        // When an ad is already cached under this id, the callback gets it at once and no new
        // request is sent.
        if (isLoaded()) {
            callback?.onAdLoaded(AdManager.instance.interstitialAds[adUnitId])
            return
        }
        onLoadStarted()
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // A success sets retryAttempt back to 0.0 before the ad is cached under its unit
                // id.
                retryAttempt = 0.0
                AdManager.instance.interstitialAds[adUnitId] = ad
                callback?.onAdLoaded(ad)
            }

            // A failure goes to FullscreenAd.onLoadFailed, together with the activity, the error
            // message and the same callback.
            override fun onAdFailedToLoad(error: LoadAdError) = onLoadFailed(activity, error.message, callback)
        })
    }

    override fun show(activity: FragmentActivity, callback: AdManager.AdCallback2?) {
        if (AdManager.instance.showInterstitial(activity, adUnitId, callback)) onShown()
    }
}

/*
 * Loads and shows one AdMob rewarded unit through the FullscreenAd hooks. The ad cached in
 * AdManager.rewardedAds under the unit id both marks the unit as loaded and is the ad that gets
 * shown. show passes the id to AdManager.showRewarded and calls onShown only when that returns
 * true.
 */
package com.ixvonix.lib

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** An AdMob rewarded unit of an ad space; the loaded ad is kept in [AdManager.rewardedAds]. */
class AdmobRewardedAd(adUnitId: String) : FullscreenAd(adUnitId) {
    override fun isLoaded() = AdManager.instance.rewardedAds[adUnitId] != null

    override fun loadAd(activity: Activity) = load(activity, null)

    override fun load(activity: Activity, callback: AdManager.AdCallback2?) {
        // A rewarded ad that is already cached goes straight to the callback, with no second load.
        if (isLoaded()) {
            callback?.onAdLoaded(AdManager.instance.rewardedAds[adUnitId])
            return
        }
        onLoadStarted()
        RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                // retryAttempt is reset to 0.0 on every successful load.
                retryAttempt = 0.0
                AdManager.instance.rewardedAds[adUnitId] = ad
                callback?.onAdLoaded(ad)
            }

            // The load error's message and the caller's callback are handed to onLoadFailed.
            override fun onAdFailedToLoad(error: LoadAdError) = onLoadFailed(activity, error.message, callback)
        })
    }

    override fun show(activity: FragmentActivity, callback: AdManager.AdCallback2?) {
        if (AdManager.instance.showRewarded(activity, adUnitId, callback)) onShown()
    }
}

package com.ixvonix.lib

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Keeps a loaded AdMob rewarded ad in the manager for [adId] and tells [callback]. */
class RewardedPreloadCallback(
    private val activity: Activity,
    private val callback: AdManager.AdCallback2,
    private val manager: AdManager,
    private val adId: String
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        manager.rewardedAds[adId] = ad
        callback.onAdLoaded(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        callback.onAdLoadFailed(error.message)
    }
}

package com.ixvonix.lib

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Shows the AdMob rewarded ad of [adId] to [listener] as soon as it has loaded. */
class RewardedShowCallback(
    private val activity: Activity,
    private val listener: AdManager.AdCallback2?,
    private val manager: AdManager,
    private val adId: String
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        manager.rewardedAds[adId] = ad
        manager.showRewarded(activity, adId, listener)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        listener?.onAdLoadFailed(error.message)
    }
}

/*
 * Listens to a rewarded unit while it shows. Display, click and reward events go to the callback.
 * Once the ad is closed or fails to show, the owner loads a fresh ad for the same activity. Load
 * and video start or end events are ignored here.
 */
package com.ixvonix.lib

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/** Passes the show events of a MAX rewarded unit ([owner]) on to [callback]; a closed ad loads the next. */
class MaxRewardedShowCallback(
    private val activity: Activity,
    private val callback: AdManager.AdCallback2?,
    private val owner: RewardedAdWrapper
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdDisplayed(ad: MaxAd) { callback?.onAdShown() }
    override fun onAdClicked(ad: MaxAd) { callback?.onAdClicked() }
    override fun onRewardedVideoStarted(ad: MaxAd) {}
    override fun onRewardedVideoCompleted(ad: MaxAd) {}
    /**
     * Callers get 0 and null, whatever reward MAX reports.
     */
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) { callback?.onRewarded(0, null) }

    override fun onAdHidden(ad: MaxAd) {
        callback?.onAdClosed()
        owner.loadAd(activity)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        callback?.onAdFailedToShow(0, error.message)
        owner.loadAd(activity)
    }
}

package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.CoinBonusActivity

/** The coin bonus's rewarded video: once it closes, the bonus is claimed, doubled if the video rewarded. */
class CoinBonusCallback(private val activity: CoinBonusActivity) : AdManager.AdCallback2() {
    private var rewarded = false

    override fun onRewarded(rewardType: Int, message: String?) {
        rewarded = true
    }

    override fun onAdClosed() {
        activity.loadingAdView.visibility = View.GONE
        activity.claimBonus(rewarded)
    }
}

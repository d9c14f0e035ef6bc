package com.ixvonix.lib

import com.norsalix.art.activity.DiamondRewardFinishActivity

/** The daily-quest reward video: each reward doubles the diamonds; once the ad closes a granted reward is claimed. */
class DiamondRewardAdCallback(private val activity: DiamondRewardFinishActivity) : AdManager.AdCallback2() {
    override fun onAdClosed() {
        activity.loadingAdView.visibility = android.view.View.GONE
        if (activity.rewardGranted) {
            activity.rewardGranted = false
            activity.finishReward()
        }
    }

    override fun onRewarded(rewardType: Int, message: String?) {
        activity.rewardGranted = true
        activity.diamondCount *= 2
        activity.refreshReward()
    }
}

package com.norsalix.art.activity

import android.os.Bundle
import android.os.CountDownTimer
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.Analytics

/**
 * Waits for the "unlock" rewarded ad whose listener is already set: shows it on the tick it is
 * ready; at the end shows it if ready, else reports the failure through stateCallback.
 */
class RewardVideoTimerCallback(
    private val activity: TaskFinishedWithRecommendListActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        if (AdManager.isAdReady("unlock")) {
            cancel()
            activity.setLoadingAdVisible(false)
            AdManager.showAd("unlock")
            Analytics.logEvent("RewardVideo_SpecialCard_show")
        }
    }

    override fun onFinish() {
        activity.setLoadingAdVisible(false)
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock")
            Analytics.logEvent("RewardVideo_SpecialCard_show")
        } else {
            activity.stateCallback.invoke()
            Analytics.logEvent(Bundle().apply { putString("type", "Ad is not ready") }, "ErrorMessage_onCreate")
        }
    }
}

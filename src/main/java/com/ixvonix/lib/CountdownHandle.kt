package com.ixvonix.lib

import android.app.Activity
import android.os.CountDownTimer
import androidx.fragment.app.Fragment

/**
 * Waits up to ten seconds for the hint ad that has just been requested: as soon as it is ready
 * (MAX, or the AdMob hint unit) it is shown to [callback]; at the end of the wait the callback
 * hears that the load failed.
 */
class CountdownHandle(
    private val activity: Activity,
    private val fragment: Fragment?,
    private val callback: AdManager.AdCallback2?
) : CountDownTimer(10_000L, 500L) {
    override fun onTick(millisUntilFinished: Long) {
        if (fragment != null && !fragment.isAdded) {
            cancel()
            return
        }
        val shown = if (AdManager.isAdReady("hint")) {
            AdManager.showAd("hint", callback)
        } else {
            val adId = AdIdStore.getAdId(activity, "admob_reward_ad_get_hint") ?: return
            AdManager.instance.showRewarded(activity, adId, callback)
        }
        if (shown) cancel()
    }

    override fun onFinish() {
        callback?.onAdLoadFailed("timeout")
    }
}

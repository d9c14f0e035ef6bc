package com.ixvonix.lib

import android.os.CountDownTimer
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleDetailActivity

/**
 * The module screen's wait for the MAX "unlock" ad: shows it with callback as soon as it is
 * ready; at the end, a miss gives the unlock-fail toast and an error event.
 */
class UnlockTimer(
    private val host: ModuleDetailActivity,
    private val callback: AdManager.AdCallback2,
    private val activity: ModuleDetailActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", callback)
            host.setLoadingAdVisible(false)
            cancel()
        }
    }

    override fun onFinish() {
        host.setLoadingAdVisible(false)
        if (!host.isResumed) return
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock", callback)
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_unlock_fail, 0).show()
            Analytics.logEvent(BundleUtils.bundleOf("type", "Ad is not ready"), "ErrorMessage_onCreate")
        }
    }
}

/*
 * Waits up to seven seconds for the "unlock" rewarded ad, checking at every interval given by
 * time. The ad is shown as soon as it is ready; otherwise it is tried once more at the end.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R

class UnlockCountDownTimer(
        private val taskManager: TaskDetailDialogFragment,
        private val activity: FragmentActivity,
        time: Long
) : CountDownTimer(7000L, time) {
    /**
     * Once the ad reports ready, the timer is cancelled and the ad is shown, so onFinish does not
     * run again for this countdown.
     */
    override fun onTick(millisUntilFinished: Long) {
        if (AdManager.isAdReady("unlock")) {
            cancel()
        }
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock")
            Analytics.logEvent("RewardVideo_SpecialCard_show")
            cancel()
        }
    }

    /**
     * Reached only if no tick found the ad ready. If it is still not ready, the user gets a
     * failure toast and the error is logged.
     */
    override fun onFinish() {
        if (AdManager.isAdReady("unlock")) {
            AdManager.showAd("unlock")
            Analytics.logEvent("RewardVideo_SpecialCard_show")
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_unlock_fail, Toast.LENGTH_SHORT).show()
            Analytics.logEvent(Bundle().apply { putString("type", "Ad is not ready") }, "ErrorMessage_onCreate")
        }
        cancel()
    }

}

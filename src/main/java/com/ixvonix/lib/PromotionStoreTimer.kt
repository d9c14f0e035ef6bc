package com.ixvonix.lib

import android.os.CountDownTimer
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PaintingTaskActivity

/**
 * While the promotion store dialog waits for a hint video: checks every 700 ms for up to 7 s and
 * shows the first ready ad with the dialog's reward callback; with none ready by then, says so.
 */
class PromotionStoreTimer(
    private val dialog: PromotionStoreDialog,
    private val callback: AdManager.AdCallback2
) : CountDownTimer(7000L, 700L) {

    override fun onTick(millisUntilFinished: Long) {
        if (showIfReady()) cancel()
    }

    override fun onFinish() {
        if (!showIfReady()) {
            dialog.activity?.let { ToastHelper.makeText(it, R.string.toast_message_reward_fail, 0).show() }
            dialog.showAdVideo()
        }
    }

    private fun showIfReady(): Boolean {
        val activity = dialog.activity ?: return false
        if (!AdConfig.isAnyAdReady(activity, PaintingTaskActivity.hintAdLocations)) return false
        AdConfig.showAd(activity, "hint", PaintingTaskActivity.hintAdLocations, callback)
        Analytics.logEvent("RewardVideo_Hint_show")
        return true
    }
}

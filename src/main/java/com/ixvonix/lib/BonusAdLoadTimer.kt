package com.ixvonix.lib

import android.os.CountDownTimer
import android.view.View
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PlayingTimeTaskFinishActivity

/** Waits up to 7 s for the playing-time bonus video, showing it once one is ready; otherwise says the reward failed. */
class BonusAdLoadTimer(private val activity: PlayingTimeTaskFinishActivity, private val callback: AdManager.AdCallback2) :
    CountDownTimer(7000L, 700L) {
    override fun onTick(millisUntilFinished: Long) {
        if (AdConfig.isAnyAdReady(activity, PlayingTimeTaskFinishActivity.taskItems)) {
            cancel()
            activity.loadingAdView.visibility = View.GONE
            AdConfig.showAd(activity, "playing_time", PlayingTimeTaskFinishActivity.taskItems, callback)
        }
    }

    override fun onFinish() {
        activity.loadingAdView.visibility = View.GONE
        ToastHelper.makeText(activity, R.string.toast_message_reward_fail, 0).show()
    }
}

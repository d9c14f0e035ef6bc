package com.ixvonix.lib

import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PaintingTaskActivity

/** Waits up to 7 s for a hint video, showing it once one is ready; otherwise the hint shop stops waiting and says the reward failed. */
class HintAdLoadTimer(private val fragment: HintFragment, private val activity: FragmentActivity, private val callback: AdManager.AdCallback2) :
    CountDownTimer(7000L, 700L) {
    override fun onTick(millisUntilFinished: Long) {
        if (AdConfig.isAnyAdReady(activity, PaintingTaskActivity.hintAdLocations)) {
            cancel()
            AdConfig.showAd(activity, "hint", PaintingTaskActivity.hintAdLocations, callback)
            Analytics.logEvent("RewardVideo_Hint_show")
        }
    }

    override fun onFinish() {
        HintFragment.onRewardAdClosed(fragment)
        ToastHelper.makeText(activity, R.string.toast_message_reward_fail, 0).show()
    }
}

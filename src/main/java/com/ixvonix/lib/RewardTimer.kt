package com.ixvonix.lib

import android.os.CountDownTimer
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/**
 * The module screen's wait for an unlock ad among the unlock locations: shows it with callback as
 * soon as one is ready; at the end, a miss gives the unlock-fail toast and an error event.
 */
class RewardTimer(
    private val host: ModuleDetailActivity,
    private val activity: ModuleDetailActivity,
    private val callback: AdManager.AdCallback2,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        if (AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations)) {
            AdConfig.showAd(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, callback)
            Analytics.logEvent("RewardVideo_SpecialCard_show")
            host.setLoadingAdVisible(false)
            cancel()
        }
    }

    override fun onFinish() {
        host.setLoadingAdVisible(false)
        if (!host.isResumed) return
        if (AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations)) {
            AdConfig.showAd(activity, "unlock", PaintingTaskListFragment.unlockAdLocations, callback)
            Analytics.logEvent("RewardVideo_SpecialCard_show")
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_unlock_fail, 0).show()
            Analytics.logEvent(BundleUtils.bundleOf("type", "Ad is not ready"), "ErrorMessage_onCreate")
        }
    }
}

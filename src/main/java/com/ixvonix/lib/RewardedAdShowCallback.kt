/*
 * Holds a rewarded flag that onRewarded sets. On close, the loading view is hidden and block runs
 * only if the flag is set. A failed load or a failed show hides the loading view and toasts the
 * reward failure instead.
 */
package com.ixvonix.lib

import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ScratchcardEventActivity

/** The scratch-card screen's rewarded ad: [block] runs when the ad closes after its reward. */
class RewardedAdShowCallback(private val activity: ScratchcardEventActivity, private val block: () -> Unit) : AdManager.AdCallback2() {
    private var rewarded = false

    override fun onRewarded(rewardType: Int, message: String?) {
        rewarded = true
    }

    override fun onAdClosed() {
        activity.hideLoading()
        if (rewarded) block()
    }

    override fun onAdFailedToShow(code: Int, message: String?) = failed()
    override fun onAdLoadFailed(message: String?) = failed()

    private fun failed() {
        activity.hideLoading()
        ToastHelper.makeText(activity, R.string.toast_message_reward_fail, 0).show()
    }
}

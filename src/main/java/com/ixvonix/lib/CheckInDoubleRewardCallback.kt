package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity

/** The check-in reward's double-reward ad: once the ad rewarded and closed, the reward is claimed and the dialog closes. */
class CheckInDoubleRewardCallback(
    private val dialog: CheckInRewardDialog,
    private val activity: FragmentActivity,
    private val rewarded: BooleanHolder,
) : AdManager.AdCallback2() {
    override fun onRewarded(rewardType: Int, message: String?) {
        rewarded.value = true
    }

    override fun onAdClosed() {
        if (!rewarded.value) return
        dialog.listener?.onClaimResult(true)
        dialog.dismissAllowingStateLoss()
    }
}

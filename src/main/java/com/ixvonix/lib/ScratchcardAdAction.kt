package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity

/** The interstitial before a scratch-card painting: once it closes, or fails to show, the painting opens. */
class ScratchcardAdAction(
    private val dialog: ScratchcardRewardDialog,
    private val activity: FragmentActivity,
    private val openTask: () -> Unit,
) : AdManager.AdCallback2() {
    override fun onAdClosed() = done()

    override fun onAdFailedToShow(code: Int, message: String?) = done()

    private fun done() {
        dialog.hideLoading()
        openTask()
    }
}

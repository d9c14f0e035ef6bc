package com.ixvonix.lib

import com.norsalix.art.activity.ScratchcardEventActivity

/** The scratch-card screen's interstitial: once it is over (or could not show) [block] runs. */
class AdShowCallback(private val activity: ScratchcardEventActivity, private val block: () -> Unit) : AdManager.AdCallback2() {
    override fun onAdClosed() = done()
    override fun onAdFailedToShow(code: Int, message: String?) = done()
    override fun onAdLoadFailed(message: String?) = done()

    private fun done() {
        activity.hideLoading()
        block()
    }
}

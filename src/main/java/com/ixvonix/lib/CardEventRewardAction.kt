package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.CardEventInfo

/** The card event's video: once it closes rewarded, the event gets 100 lottery props and the dialog closes. */
class CardEventRewardAction(
    private val dialog: CardEventGuideDialog,
    private val activity: FragmentActivity,
    private val event: CardEventInfo,
) : AdManager.AdCallback2() {
    private var rewarded = false

    override fun onRewarded(rewardType: Int, message: String?) {
        rewarded = true
    }

    override fun onAdFailedToShow(code: Int, message: String?) = dialog.hideLoading()

    override fun onAdClosed() {
        dialog.hideLoading()
        if (!rewarded) return
        event.addItem(100)
        dialog.dismissAllowingStateLoss()
    }
}

package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.CardEventInfo

/** The card event's buy button: starts the purchase of the event's unlock-all product while a card is still locked. */
class PurchaseClickListener(
    private val fragment: CardEventFragment,
    private val eventId: String,
    private val activity: FragmentActivity,
    private val eventInfo: CardEventInfo,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (activity.isFinishing || eventInfo.isAllUnlocked()) return
        fragment.viewModel.purchase(activity, eventId, "inapp")
        Analytics.logEvent(BundleUtils.bundleOf("eventKey", eventId), "CardEvent_Buy_onClick")
    }
}

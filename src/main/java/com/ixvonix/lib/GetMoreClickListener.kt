package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.CardEventInfo

/** The card event's "get more" button: shows the event guide, which says how to collect items; its action redraws the buttons. */
class GetMoreClickListener(
    private val fragment: CardEventFragment,
    private val eventInfo: CardEventInfo,
    private val activity: FragmentActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val eventId = eventInfo.id ?: return
        if (activity.isFinishing || eventInfo.isAllUnlocked()) return
        CardEventGuideDialog.CardEventDialogFactory.createInstance(eventId).also {
            it.listener = CardEventFragment.RefreshListener(fragment)
        }.show(fragment.childFragmentManager, "card_event_guide")
        Analytics.logEvent(BundleUtils.bundleOf("eventKey", eventId), "CardEvent_GetMore_onClick")
    }
}

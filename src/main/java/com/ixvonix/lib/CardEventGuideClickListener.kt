package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.EventItem

/**
 * Clicks of the event screens; kind names the call site: 1 the collected badges' explore more
 * (back to the library), 3 the event list's first card (opens its event), 5 the scratch-card
 * dialog's check button (opens the scratch-card event).
 */
class CardEventGuideClickListener(private val target: Any, private val extra: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> (extra as FragmentActivity).finish()
            3 -> (target as EventListFragment).showEventDialog(extra as EventItem, "event")
            else -> ScratchcardRewardDialog.OpenScratchcardEventAction(extra as FragmentActivity, target as ScratchcardRewardDialog).invoke()
        }
    }
}

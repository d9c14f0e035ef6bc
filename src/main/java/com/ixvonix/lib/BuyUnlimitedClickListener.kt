package com.ixvonix.lib

import android.view.View
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.ScratchcardReward
import com.norsalix.art.view.ScratchcardScratchAreaView

/** Click listener whose kind picks the action and the types target and extra are cast to. */
class BuyUnlimitedClickListener(private val kind: Int, private val target: Any?, private val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as EventListAdapter2).listener?.onEventClick(extra as EventItem)
            else -> (target as ScratchcardScratchAreaView).listener?.onStoryClicked(extra as ScratchcardReward)
        }
    }
}

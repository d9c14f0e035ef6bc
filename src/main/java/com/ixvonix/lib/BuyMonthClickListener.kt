package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.model.ScratchcardReward
import com.norsalix.art.view.ScratchcardScratchAreaView

/** Click listener whose kind picks the action and the types target and extra are cast to. */
class BuyMonthClickListener(private val kind: Int, private val target: Any?, private val extra: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> PaintingTaskListActivity.selectTab(target as PaintingTaskListActivity, extra as TabInfo)
            2 -> (target as ConstellationsFragment).constellationsStarView.listener?.onGetMoreStarsClick()
            // The transfer row's close icon takes the row off the list.
            15 -> (extra as PaintingTaskListAdapter.TransferViewHolder).itemView.visibility = View.GONE
            else -> (target as ScratchcardScratchAreaView).listener?.onPicClicked(extra as ScratchcardReward)
        }
    }
}

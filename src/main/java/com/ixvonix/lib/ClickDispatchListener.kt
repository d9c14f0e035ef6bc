package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.ScratchcardEventActivity
import com.norsalix.art.activity.SettingsActivity

/** Click listener whose kind picks the action and the type the target is cast to. */
class ClickDispatchListener(private val target: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Closes the scratch-card congratulation panel.
            11 -> (target as ScratchcardEventActivity).vCongratulation.visibility = View.GONE
            13 -> (target as SettingsActivity).finish()
            15 -> (target as EventHistoryAdapter.ItemClickListener?)?.onHeaderClick()
            17 -> (target as ConstellationsFragment).dismissAllowingStateLoss()
            24 -> (target as TaskDetailDialogFragment).showDeleteConfirm()
            // Opens the gift: the icon stops shining and the reward shows in its place.
            28 -> (target as EventDetailAdapter.ItemViewHolder).run {
                shimmerAnimator.cancel()
                giftImage.visibility = View.GONE
                giftRewardLayout.visibility = View.VISIBLE
            }
            else -> (target as EventDetailAdapter.HeaderViewHolder).listener?.onDiamondAddClick()
        }
    }
}

package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.PaintingTaskActivity

/** A long press on the hint button asks for more hints through the hint ad, even while hints are held. */
class HintLongClickListener(private val activity: PaintingTaskActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (activity.hintsUnlocked) return false
        activity.startHintCountdown(HintRewardHelper.rewardCount)
        return true
    }
}

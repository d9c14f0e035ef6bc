package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.RewardNotifyAnimatorListener

/**
 * Shows "+count" hints over the painting; when it has faded out, RewardNotifyAnimatorListener hides
 * it and refreshes the hint count.
 */
class HintRewardRunnable(private val count: Int, private val activity: PaintingTaskActivity) : Runnable {
    override fun run() {
        val view = activity.rewardNotifyView
        view.visibility = View.VISIBLE
        view.alpha = 1f
        view.setNotifyCount(count)
        view.playNotifyAnimation { view.animate().alpha(0f).setListener(RewardNotifyAnimatorListener(activity)).start() }
    }
}

package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** Fades out the finish screen's "+n" reward note once it has popped in. */
class RewardNotifyCallback(private val activity: TaskFinishedWithRecommendListActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.rewardNotifyView.animate().alpha(0f).setDuration(300L)
            .withEndAction { activity.rewardNotifyView.visibility = View.GONE }.start()
    }
}

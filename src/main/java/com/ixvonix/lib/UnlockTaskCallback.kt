package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.PaintingTaskBrief

/** The badge event's unlock ad: a reward unlocks the picture and opens it; the loading view hides when the ad ends. */
class UnlockTaskCallback(
    private val fragment: BadgeEventDialogFragment,
    private val activity: FragmentActivity,
    private val task: PaintingTaskBrief,
) : AdManager.AdCallback2() {
    private var rewarded = false

    override fun onRewarded(rewardType: Int, message: String?) {
        rewarded = true
        BadgeRepository.unlockTask(task.id, "ad")
    }

    override fun onAdFailedToShow(code: Int, message: String?) = onAdClosed()

    override fun onAdClosed() {
        fragment.loadingView.visibility = View.GONE
        if (rewarded && !activity.isFinishing) fragment.openTaskFromBrief(task)
    }
}

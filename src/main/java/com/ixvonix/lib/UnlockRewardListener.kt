/*
 * Handles the rewarded "unlock" ad. The shared RewardState carries the reward flag from onRewarded
 * to onAdClosed.
 */
package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.PaintingTaskBrief

class UnlockRewardListener(
        private val taskManager: TaskDetailDialogFragment,
        private val activity: FragmentActivity,
        private val rewardState: RewardState,
        private val taskCard: TaskBriefListener,
        private val brief: PaintingTaskBrief
) : AdManager.AdCallback2() {
    /**
     * A fresh unlock ad is always requested. The task is unlocked only if onRewarded already set
     * the flag, so closing the ad without the reward just reloads it.
     */
    override fun onAdClosed() {
        AdManager.loadAd(activity, "unlock")
        if (rewardState.rewarded) {
            Analytics.logAdEvent(taskCard.getAdTypeName(brief))
            TaskBriefListener.onTaskUnlocked(taskCard, brief)
        }
    }

    /**
     * Must run before onAdClosed for the unlock to happen. It also records the entry ad state for
     * this brief's id with false.
     */
    override fun onRewarded(amount: Int, type: String?) {
        rewardState.rewarded = true
        taskCard.markShownEnterAd(brief.id, false)
    }

}

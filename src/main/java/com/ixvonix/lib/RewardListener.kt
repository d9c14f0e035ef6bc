package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.Completable

/** The princess event's special-card video: once it closes rewarded, the picture is stored as unlocked and opens. */
class RewardListener(
    private val activity: FragmentActivity,
    private val state: RewardState,
    private val fragment: PrincessEventFragment,
    private val task: PaintingTaskBrief,
) : AdManager.AdCallback2() {
    override fun onRewarded(rewardType: Int, message: String?) {
        state.rewarded = true
    }

    override fun onAdClosed() {
        if (!state.rewarded) return
        val taskId = task.id
        Completable.fromAction { BadgeRepository.unlockTask(taskId, "ad") }.subscribeOn(SchedulerProvider.io).subscribe()
        fragment.openTask(task)
    }
}

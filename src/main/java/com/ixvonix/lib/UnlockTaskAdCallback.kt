package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.Completable

/** The card event's unlock video: once a rewarded video closes, the picture is stored as unlocked and opens. */
class UnlockTaskAdCallback(
    private val fragment: CardEventFragment,
    private val activity: FragmentActivity,
    private val task: PaintingTaskBrief,
) : AdManager.AdCallback2() {
    private var rewarded = false

    override fun onRewarded(rewardType: Int, message: String?) {
        rewarded = true
    }

    override fun onAdFailedToShow(code: Int, message: String?) = fragment.hideLoading()

    override fun onAdClosed() {
        fragment.hideLoading()
        if (!rewarded) return
        val taskId = task.id
        Completable.fromAction { BadgeRepository.unlockTask(taskId, "ad") }.subscribeOn(SchedulerProvider.io).subscribe()
        fragment.openTaskPainting(task)
    }
}

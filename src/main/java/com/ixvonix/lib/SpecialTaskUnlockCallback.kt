package com.ixvonix.lib

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.Completable

/** The special-card ad of an event list (racing, Mother's Day): a watched ad unlocks the task and opens it. */
class SpecialTaskUnlockCallback(
    private val activity: FragmentActivity,
    private val rewardState: RewardState,
    private val fragment: Fragment,
    private val task: PaintingTaskBrief
) : AdManager.AdCallback2() {
    override fun onRewarded(rewardType: Int, message: String?) {
        rewardState.rewarded = true
    }

    override fun onAdClosed() {
        if (!rewardState.rewarded || activity.isFinishing) return
        Completable.fromAction { BadgeRepository.unlockTask(task.id, "ad_special_card") }.subscribeOn(SchedulerProvider.io).subscribe()
        when (fragment) {
            is FuriousRacingEventFragment -> fragment.openTaskActivity(task)
            is MothersDayTaskFragment -> fragment.openTask(task)
        }
    }
}

package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/** Stores a recommended picture as unlocked by what was just spent on it, an ad ticket or diamonds (on the io scheduler). */
class TaskUnlockRecordSource(
    private val kind: Int,
    private val activity: TaskFinishedWithRecommendListActivity,
    private val brief: PaintingTaskBrief
) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        BadgeRepository.unlockTask(brief.id, if (AppConfig.enableAdTicket) "ticket" else "diamond")
        emitter.onComplete()
    }
}

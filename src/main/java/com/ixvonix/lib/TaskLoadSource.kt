/*
 * Wraps one stored brief lookup as an RxJava Single: it succeeds with the brief for taskId or
 * fails when nothing is stored.
 */
package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/** Reads the finished picture's stored brief (on the io scheduler). */
class TaskLoadSource(
    private val kind: Int,
    private val activity: TaskFinishedWithRecommendListActivity,
    private val taskId: String
) : SingleOnSubscribe<PaintingTaskBrief> {
    override fun subscribe(emitter: SingleEmitter<PaintingTaskBrief>) {
        val brief = BadgeRepository.getBrief(taskId)
        // A missing brief fails the Single with the id as the message, because a Single cannot
        // succeed with null.
        if (brief != null) emitter.onSuccess(brief) else emitter.onError(NoSuchElementException(taskId))
    }
}

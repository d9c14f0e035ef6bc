package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Records the finished picture in the badge quests that hold it. */
class FinishRecordTask(
    private val activity: TaskFinishedWithRecommendListActivity,
    private val taskId: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BadgeRepository.recordBadgeTask(taskId)
    }
}

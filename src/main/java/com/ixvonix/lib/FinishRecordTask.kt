package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Records the finished picture in the badge quests that hold it, on the background dispatcher (Room refuses the main thread). */
class FinishRecordTask(
    private val activity: TaskFinishedWithRecommendListActivity,
    private val taskId: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(AppDispatchers.background) { BadgeRepository.recordBadgeTask(taskId) }
    }
}

package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.PuzzleEventInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Records the finished picture in the badge and puzzle events that hold it and, on the background dispatcher (Room
 * refuses the main thread), as finished in the badge quests that hold it.
 */
class FinishRecordTask(
    private val activity: TaskFinishedWithRecommendListActivity,
    private val taskId: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        BadgeEventInfo.getBadgeInfoMap().values.filter { info -> info.resList.any { it.id == taskId } }
            .forEach { it.badgeEventSaveInfo.finishedTaskIdSet.add(taskId) }
        PuzzleEventInfo.getPuzzleInfoMap().values.filter { info -> info.resList.any { it.id == taskId } }
            .forEach { it.puzzleEventSaveInfo.finishedTaskIdSet.add(taskId) }
        withContext(AppDispatchers.background) { BadgeRepository.recordFinishedTask(taskId) }
    }
}

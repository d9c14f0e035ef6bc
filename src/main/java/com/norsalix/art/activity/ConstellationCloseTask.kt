package com.norsalix.art.activity

import com.norsalix.art.model.ConstellationInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The constellation finish dialog was closed: it is not shown again. */
class ConstellationCloseTask(
    private val activity: TaskFinishedWithRecommendListActivity,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ConstellationInfo.constellationInfo.shownFinishDialog = true
    }
}

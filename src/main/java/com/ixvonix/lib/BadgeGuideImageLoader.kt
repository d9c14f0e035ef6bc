package com.ixvonix.lib

import com.bumptech.glide.Glide
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Fetches the badge quest's second picture into Glide's cache (off the main thread), so the quest page shows it at once. */
class BadgeGuideImageLoader(
    private val quest: BadgeQuestData,
    private val taskId: String,
    private val activity: TaskFinishedWithRecommendListActivity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = quest.img2 ?: return
        runCatching { Glide.with(activity.applicationContext).downloadOnly().load(url).submit().get() }
    }
}

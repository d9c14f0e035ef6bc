package com.ixvonix.lib

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Marks a badge quest's first (hint) reward as claimed; launched in the background. */
class HintRewardBadgeTask(private val badgeId: String, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val badge = BadgeRepository.findBadge(badgeId) ?: return
        badge.firstRewardClaimed = 1
        AppDatabase.getInstance().badgeStore.save(badge)
    }
}

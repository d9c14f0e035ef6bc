package com.ixvonix.lib

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Marks a badge quest's second (ad ticket) reward as claimed; launched in the background. */
class TicketRewardBadgeTask(private val badgeId: String, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val badge = BadgeRepository.findBadge(badgeId) ?: return
        badge.secondRewardClaimed = 1
        AppDatabase.getInstance().badgeStore.save(badge)
    }
}

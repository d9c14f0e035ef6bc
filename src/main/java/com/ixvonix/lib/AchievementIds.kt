package com.ixvonix.lib

/** The game-service achievement ids, by the index the finish screen counts (finished pictures, first days). */
object AchievementIds {
    @JvmStatic
    fun idOf(index: Int): String = if (index > 0) "achievement_$index" else ""
}

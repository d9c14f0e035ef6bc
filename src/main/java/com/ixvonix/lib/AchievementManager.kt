package com.ixvonix.lib

import com.norsalix.art.model.Achievement

/** The player's achievements by key, in the order they were added. */
object AchievementManager {
    @JvmField
    val achievements = LinkedHashMap<String, Achievement>()
}

/*
 * Reads every badge_quest row into one map keyed by the row's first column. Returns null when the
 * table has no rows.
 */
package com.norsalix.art.model

import android.content.Context

/** The badge quests (the badge_quest table). */
class SaveGameAchievementData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameAchievementData? =
            readTable("SELECT * FROM badge_quest")?.let { SaveGameAchievementData(it) }
    }
}

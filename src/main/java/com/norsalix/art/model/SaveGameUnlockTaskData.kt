/*
 * Wraps the unlock_task table's rows in SaveGameBaseData; getLocalData gives null whenever
 * readTable returns null.
 */
package com.norsalix.art.model

import android.content.Context

/** The unlocked tasks (the unlock_task table). */
class SaveGameUnlockTaskData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameUnlockTaskData? =
            readTable("SELECT * FROM unlock_task")?.let { SaveGameUnlockTaskData(it) }
    }
}

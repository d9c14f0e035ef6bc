/*
 * Reads every execute_state row into one map keyed by the row's first column. Returns null when
 * the table has no rows.
 */
package com.norsalix.art.model

import android.content.Context

/** The user's painting progress (the execute_state table). */
class SaveGameExecuteData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameExecuteData? =
            readTable("SELECT * FROM execute_state")?.let { SaveGameExecuteData(it) }
    }
}

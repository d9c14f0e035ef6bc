/*
 * Reads every resource row into one map keyed by the row's first column. Returns null when the
 * table has no rows.
 */
package com.norsalix.art.model

import android.content.Context

/** The user's downloaded resources (the resource table). */
class SaveGameResourceData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameResourceData? =
            readTable("SELECT * FROM resource")?.let { SaveGameResourceData(it) }
    }
}

package com.norsalix.art.model

import android.content.Context

/** The tasks received as gifts or through a push (the gift table). */
class SaveGameGiftData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameGiftData? =
            readTable("SELECT task_id || '@' || push, * FROM gift")?.let { SaveGameGiftData(it) }
    }
}

package com.norsalix.art.model

import android.content.Context

/** The user's collected works (the collect table). */
class SaveGameMyWorkData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameMyWorkData? =
            readTable("SELECT * FROM collect")?.let { SaveGameMyWorkData(it) }
    }
}

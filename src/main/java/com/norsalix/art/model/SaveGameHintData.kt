package com.norsalix.art.model

import android.content.Context

/** The user's hints. They live in the app database, which is not part of the build yet: until then there is no local data. */
class SaveGameHintData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameHintData? = null
    }
}

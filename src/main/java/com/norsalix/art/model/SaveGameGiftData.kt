package com.norsalix.art.model

import android.content.Context

/** The user's gifts. They live in the app database, which is not part of the build yet: until then there is no local data. */
class SaveGameGiftData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameGiftData? = null
    }
}

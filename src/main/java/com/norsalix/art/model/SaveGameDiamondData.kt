package com.norsalix.art.model

import android.content.Context

/** The user's diamonds. They live in the app database, which is not part of the build yet: until then there is no local data. */
class SaveGameDiamondData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameDiamondData? = null
    }
}

package com.norsalix.art.model

import android.content.Context

/** One category of local data for saved games, as name-value pairs. */
abstract class SaveGameBaseData(val values: Map<String, Any?>) {
    companion object {
        /** Everything in one SharedPreferences file; null when it is empty. */
        fun readPreferences(context: Context, name: String): Map<String, Any?>? =
            context.getSharedPreferences(name, Context.MODE_PRIVATE).all.takeIf { it.isNotEmpty() }
    }
}

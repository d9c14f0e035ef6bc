package com.norsalix.art.model

import android.content.Context

/** The settings screen's preferences (the default preferences file). */
class SaveGameSettingsData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameSettingsData? =
            readPreferences(context, context.packageName + "_preferences")?.let { SaveGameSettingsData(it) }
    }
}

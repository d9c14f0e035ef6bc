/*
 * Copies every entry of misc_prefs, prefHintCount included when present. Returns null when the
 * file has no entries.
 */
package com.norsalix.art.model

import android.content.Context

/** The app's misc preferences. */
class SaveGameSharedPreferenceData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameSharedPreferenceData? =
            readPreferences(context, "misc_prefs")?.let { SaveGameSharedPreferenceData(it) }
    }
}

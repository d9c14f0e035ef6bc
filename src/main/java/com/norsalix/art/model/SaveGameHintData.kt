/*
 * Saves only prefHintCount from misc_prefs. Null comes only from a missing key, so a stored 0
 * still yields a record.
 */
package com.norsalix.art.model

import android.content.Context

/** The hints the user holds ("prefHintCount" in misc_prefs). */
class SaveGameHintData(values: Map<String, Any?>) : SaveGameBaseData(values) {
    companion object {
        fun getLocalData(context: Context): SaveGameHintData? =
            context.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE).takeIf { it.contains("prefHintCount") }?.let { mapOf("prefHintCount" to it.getInt("prefHintCount", 0)) }?.let { SaveGameHintData(it) }
    }
}

package com.ixvonix.lib

import android.content.Context
import com.google.gson.Gson
import com.norsalix.art.model.SaveGameBaseData
import java.io.File

/** Debug switches of the app, and the saved games of the signed-in account. */
object DebugFlags {
    @JvmField val instance = this

    /**
     * Writes one type of local data as the account's saved game of that name. Saved games stay on
     * this device: each is a JSON file under files/saved_games.
     */
    @JvmStatic
    fun uploadSaveData(flags: DebugFlags, context: Context, type: String, data: SaveGameBaseData, callback: SaveTasks.ForwardingSaveCallback) {
        try {
            val file = File(File(context.filesDir, "saved_games").apply { mkdirs() }, "$type.json")
            file.writeText(Gson().toJson(data.values))
            callback.onSuccess()
        } catch (e: Exception) {
            callback.onFailure(e)
        }
    }

    /** Writes the rewarded ad steps to the log and shows the log-out row in settings. */
    @JvmField var enabled = false
    /** True in the process that runs the app for the first time. */
    @JvmField var isFirstSession = false
}

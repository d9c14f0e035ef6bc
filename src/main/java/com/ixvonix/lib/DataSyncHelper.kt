package com.ixvonix.lib

import android.content.Context

/** Marks a local data store ("type_shared_preference") as changed, with the time, for the saved-games sync. */
object DataSyncHelper {
    fun sync(context: Context, type: String) = PrefsUtils.getPrefs(context).edit().putLong("prefLastChange_$type", System.currentTimeMillis()).apply()
}

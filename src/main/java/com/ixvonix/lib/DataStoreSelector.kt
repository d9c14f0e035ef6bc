package com.ixvonix.lib

import android.content.Context

/** Which store keeps the app's settings ("type_shared_preference"), saved in the preferences. */
object DataStoreSelector {
    fun select(context: Context, type: String) = PrefsUtils.getPrefs(context).edit().putString("prefDataStoreType", type).apply()
}

package com.ixvonix.lib

import android.content.Context

/** The ad unit ids, kept as string resources named by their key (e.g. "admob_ad_id_continue_1_ins"). */
object AdIdStore {
    /** The id for [key], or null when the app defines none. */
    @JvmStatic
    fun getAdId(context: Context, key: String): String? {
        val resId = context.resources.getIdentifier(key, "string", context.packageName)
        return if (resId == 0) null else context.getString(resId)
    }
}

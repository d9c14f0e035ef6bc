package com.ixvonix.lib

import android.content.Context

/** The library list's layout style, chosen in the preferences (grid unless set). */
object TabletUtils {
    const val LAYOUT_GRID = 0
    const val LAYOUT_STAGGERED = 1

    @JvmStatic
    fun getTaskListStyle(context: Context): Int = PrefsUtils.getInt(context, "prefTaskListStyle")
}

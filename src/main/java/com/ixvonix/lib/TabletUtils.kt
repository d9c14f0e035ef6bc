package com.ixvonix.lib

import android.content.Context

/** Picks the picture list's layout: a plain grid on tablets, a staggered grid on phones. */
object TabletUtils {
    const val LAYOUT_GRID = 0
    const val LAYOUT_STAGGERED = 1

    @JvmStatic
    fun getTaskListStyle(context: Context): Int =
        if (DeviceUtils.isTablet(context)) LAYOUT_GRID else LAYOUT_STAGGERED
}

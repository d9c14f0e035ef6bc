package com.ixvonix.lib

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** Facts about the installed app. */
object SystemUtils {
    /** The installed version code. */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}

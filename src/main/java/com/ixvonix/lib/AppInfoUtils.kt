package com.ixvonix.lib

import android.content.Context
import java.io.File

/** Facts about the installed app for the feedback mail. */
object AppInfoUtils {
    /** Stores the installed APK's file name under key. */
    @JvmStatic
    fun prepare(context: Context, key: String) =
        PrefsUtils.putString(context, key, File(context.applicationInfo.sourceDir).name)
}

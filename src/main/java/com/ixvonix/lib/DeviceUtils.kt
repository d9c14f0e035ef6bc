package com.ixvonix.lib

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceUtils {
    /** A tablet has a smallest screen width of at least 600 dp. */
    @JvmStatic
    fun isTablet(context: Context?): Boolean =
        context != null && context.resources.configuration.smallestScreenWidthDp >= 600

    /** The device id sent with designer subscriptions. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDuid(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

package com.ixvonix.lib

import android.content.Context
import android.content.pm.PackageManager

/** Reads an app parameter from the manifest's meta-data; null when it is not there. */
object ParamReader {
    fun read(context: Context, key: String): String? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
}

package com.ixvonix.lib

import android.content.Context
import android.net.Uri

/** Sharing helpers for the finish screen and the list screen. */
object ShareUtils {
    /** The last picture handed to a share chooser; null until something was shared. */
    @JvmField
    var shareTarget: Uri? = null

    /** The FileProvider authority the manifest declares for this package. */
    @JvmStatic
    fun getFileProviderAuthority(context: Context): String = context.packageName + ".fileprovider"
}

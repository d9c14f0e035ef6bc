package com.ixvonix.lib

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** Runtime permission checks for saving and sharing pictures. */
object PermissionUtils {
    /** Storage access is asked for only below Android 10; from then on MediaStore needs none. */
    @JvmField
    val storagePermissions: Array<String> = if (Build.VERSION.SDK_INT < 29) {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    } else {
        arrayOf()
    }

    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}

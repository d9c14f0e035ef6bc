/*
 * An RxJava Action, so the wallpaper write runs on whatever scheduler the chain picks.
 */
package com.ixvonix.lib

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import io.reactivex.functions.Action

/** Sets the bitmap as the device wallpaper. */
class WallpaperAction(private val bitmap: Bitmap, private val context: Context) : Action {
    override fun run() {
        // An IOException here leaves run() and becomes the chain's error.
        WallpaperManager.getInstance(context).setBitmap(bitmap)
    }
}

/*
 * Loads an achievement's badge and level images from the app's assets as bitmaps, giving null when
 * one cannot be read.
 */
package com.norsalix.art.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** An achievement with levels; its badge and level art are assets under achievement/<id>/. */
class Achievement(val id: String, var collectedLevel: Int = 0) {
    fun getBadgeBitmap(context: Context, level: Int): Bitmap? = loadAsset(context, "badge_$level.png")

    fun getBadgeLevelBitmap(context: Context, level: Int): Bitmap? = loadAsset(context, "level_$level.png")

    /**
     * Level 3 reads achievement/<id>/badge_3.png. A missing file throws IOException, which is
     * caught here, and use closes the stream.
     */
    private fun loadAsset(context: Context, name: String): Bitmap? = try {
        context.assets.open("achievement/$id/$name").use { BitmapFactory.decodeStream(it) }
    } catch (e: java.io.IOException) {
        null
    }
}

package com.ixvonix.lib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.net.URL

/** Decodes pictures for previews, scaled down by powers of two to about the width they are shown at. */
object BitmapLoader {
    /** The picture at [path] (a file, or an http(s) URL) at about [size] pixels wide, or null when it can't be read. */
    fun decode(size: Int, path: String): Bitmap? = runCatching {
        val bytes = if (path.startsWith("http")) URL(path).openStream().use { it.readBytes() } else File(path).readBytes()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        var sample = 1
        while (size > 0 && bounds.outWidth / (sample * 2) >= size) sample *= 2
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, BitmapFactory.Options().apply { inSampleSize = sample })
    }.getOrNull()
}

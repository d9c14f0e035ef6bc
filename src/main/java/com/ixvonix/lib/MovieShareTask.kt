/*
 * A Callable that draws the movie_file drawable, saves it as a JPEG in the cache and returns a
 * FileProvider content URI for it. It always writes the same share.jpg, so each run replaces the
 * file of the previous one.
 */
package com.ixvonix.lib

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.MovieRewardActivity
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/** Writes the film event's reward picture to the cache and gives its content URI; the file is kept in holder. */
class MovieShareTask(
    private val activity: MovieRewardActivity,
    private val holder: Ref.ObjectRef<Any?>,
    private val context: MovieRewardActivity,
) : Callable<Uri> {
    override fun call(): Uri {
        val file = File(context.cacheDir, "share.jpg")
        // The file goes into holder before anything is written, so the caller can reach it even if
        // a later step throws.
        holder.element = file
        // The !! throws if the drawable is missing. The copy is immutable and in ARGB_8888.
        val bitmap = ContextCompat.getDrawable(context, R.drawable.movie_file)!!.toBitmap()
            .copy(Bitmap.Config.ARGB_8888, false)
        // 100 is the highest JPEG quality. use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        bitmap.recycle()
        // The authority must match the app's declared FileProvider, or getUriForFile throws.
        return FileProvider.getUriForFile(activity, ShareUtils.getFileProviderAuthority(activity), file)
    }
}

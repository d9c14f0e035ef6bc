/*
 * Acts as an RxJava Completable source that saves a bundled drawable to the device gallery.
 * subscribe opens a cache file stream in the shared holder, turns the drawable into a bitmap and
 * saves it through FileUtils. It then signals either completion or the error, and closes the
 * stream in every case.
 */
package com.ixvonix.lib

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.coloring.book.festival.paint.by.numbers.R
import android.app.Activity
import android.content.Context
import java.io.File
import java.io.FileOutputStream
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

class WallpaperSaveTask(
    private val activity: Activity,
    private val outputHolder: FileOutputHolder<FileOutputStream>,
    private val context: Context
) : CompletableOnSubscribe {
    override fun subscribe(callback: CompletableEmitter) {
        try {
            // The stream is stored in the caller's holder, so the flush and close below act on the
            // holder's reference.
            outputHolder.stream = FileOutputStream(File(activity.cacheDir, "download.jpg"))
            val drawable: Drawable = activity.resources.getDrawable(R.drawable.movie_file)
            val bitmap = drawable.toBitmap()
            FileUtils.saveImageToGallery(
                activity.contentResolver,
                bitmap,
                "download.jpg",
                context.getString(com.coloring.book.festival.paint.by.numbers.R.string.app_name)
            )
            // A bitmap created for the save is recycled only after the gallery save, and it
            // cannot be drawn afterwards; the drawable's own shared bitmap is left intact.
            if (bitmap !== (drawable as? BitmapDrawable)?.bitmap) {
                bitmap.recycle()
            }
            outputHolder.stream?.flush()
            callback.onComplete()
        } catch (e: Exception) {
            // Any failure, including opening the file, ends the Completable with that exception
            // instead of throwing out of subscribe.
            callback.onError(e)
        } finally {
            // Runs on both paths, so the stream is closed after either onComplete or onError.
            outputHolder.stream?.close()
        }
    }


}

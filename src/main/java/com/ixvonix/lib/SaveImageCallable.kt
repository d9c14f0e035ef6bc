/*
 * Runs on subscribe. It decodes the task's finished image file and saves it to the gallery under
 * the task title and app name. It then recycles the bitmap and completes or fails depending on
 * whether a uri came back.
 */
package com.ixvonix.lib

import android.app.Activity
import android.graphics.BitmapFactory
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.PaintingTask
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

/** Saves the task detail dialog's finished picture to the gallery. */
class SaveImageCallable(private val kind: Int, private val fragment: TaskDetailDialogFragment, private val activity: Activity) :
    CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        // A dialog with no task fails at once, before any file is read.
        val task = fragment.task ?: return emitter.onError(IllegalStateException("no task"))
        val bitmap = BitmapFactory.decodeFile(PaintingTask.getFinishedImagePath(activity, task.id))
        val uri = FileUtils.saveImageToGallery(activity.contentResolver, bitmap, task.title, activity.getString(R.string.app_name))
        bitmap?.recycle()
        if (uri != null) emitter.onComplete() else emitter.onError(IllegalStateException("not saved"))
    }
}

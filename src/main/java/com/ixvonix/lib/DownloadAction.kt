/*
 * As an Rx `Action`, it copies the finished task's animation GIF into a new row in the shared
 * images collection, titled with the task id.
 */
package com.ixvonix.lib

import android.content.ContentValues
import android.provider.MediaStore
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.PaintingTask
import io.reactivex.functions.Action
import java.io.File

/** Saves the finished animation's GIF to the gallery. */
class DownloadAction(private val activity: TaskFinishedWithRecommendListActivity, private val kind: Int) : Action {
    override fun run() {
        // A missing task or id throws, so the failure reaches whoever runs the action and no
        // gallery row is created.
        val taskId = activity.taskBrief?.id ?: throw IllegalStateException("no task")
        val gif = File(PaintingTask.getAnimGif(activity, taskId))
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.TITLE, taskId)
            put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
            // Stamps the row with the save time in milliseconds, since the GIF carries no date of
            // its own.
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        }
        val resolver = activity.contentResolver
        // `insert` returns null when no row could be made, and that case throws rather than
        // writing nowhere.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: throw IllegalStateException("no gallery row")
        // Streams the GIF's bytes straight into the new row; both streams close even if the copy
        // fails.
        resolver.openOutputStream(uri)!!.use { out -> gif.inputStream().use { it.copyTo(out) } }
    }
}

package com.ixvonix.lib

import android.app.Activity
import com.norsalix.art.model.PaintingTask
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

/** Copies the task detail dialog's finished picture to the share cache and emits that file's path. */
class ShareImageCallable(private val activity: Activity, private val fragment: TaskDetailDialogFragment) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        val task = fragment.task ?: return emitter.onError(IllegalStateException("no task"))
        val file = File(File(activity.cacheDir, "share"), task.id + ".png")
        file.parentFile?.mkdirs()
        File(PaintingTask.getFinishedImagePath(activity, task.id)).copyTo(file, true)
        emitter.onSuccess(file.path)
    }
}

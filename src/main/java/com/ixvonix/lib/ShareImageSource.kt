/*
 * Turns a task's finished image into a content URI under the FileProvider authority from
 * ShareUtils, or emits an error when the file is missing.
 */
package com.ixvonix.lib

import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.FileNotFoundException
import kotlin.jvm.internal.Ref

/** Gives the content URI of the picture's finished image; the file itself is kept in holder. */
class ShareImageSource(
    private val activity: FragmentActivity,
    private val holder: Ref.ObjectRef<Any?>,
    private val task: PaintingTaskBrief,
    private val dialog: ShareDialog,
) : SingleOnSubscribe<Uri> {
    override fun subscribe(emitter: SingleEmitter<Uri>) {
        val file = File(PaintingTask.getFinishedImagePath(activity, task.id))
        // Stored before the existence check, so the caller can read the File from holder even when
        // the Single fails.
        holder.element = file
        if (!file.exists()) {
            // A missing file ends the Single with a FileNotFoundException carrying its path, and
            // no URI is built.
            emitter.onError(FileNotFoundException(file.path))
            return
        }
        emitter.onSuccess(FileProvider.getUriForFile(activity, ShareUtils.getFileProviderAuthority(activity), file))
    }
}

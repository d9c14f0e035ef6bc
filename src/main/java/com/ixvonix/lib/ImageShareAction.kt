/*
 * Copies the picture, builds the send intent, then hands the chooser launch to the UI thread.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import com.norsalix.art.model.PaintingTask
import io.reactivex.functions.Action
import java.io.File

/** Copies the finished picture to the share cache and offers it through the share chooser (request code 112). */
class ImageShareAction(private val activity: Activity, private val imagePath: String, private val task: PaintingTask) : Action {
    override fun run() {
        // There is one file per task id, so sharing the same task again overwrites it.
        val file = File(File(activity.cacheDir, "share"), task.id + ".png")
        file.parentFile?.mkdirs()
        File(imagePath).copyTo(file, true)
        // FileProvider throws unless the authority and the share folder match a provider declared
        // for the app.
        val uri = FileProvider.getUriForFile(activity, ShareUtils.getFileProviderAuthority(activity), file)
        val intent = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ShareUtils.shareTarget = uri
        // The chooser's result comes back to the activity's onActivityResult under request code
        // 112.
        activity.runOnUiThread { activity.startActivityForResult(Intent.createChooser(intent, null), 112) }
    }
}

/*
 * Wraps the GIF file in a FileProvider URI and sends it through the share chooser, recording the
 * URI in ShareUtils.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import io.reactivex.functions.Action
import java.io.File

/** Shares an animated picture's GIF through the share chooser (request code 112). */
class GifShareAction(private val activity: Activity, private val gifPath: String) : Action {
    override fun run() {
        val uri = FileProvider.getUriForFile(activity, ShareUtils.getFileProviderAuthority(activity), File(gifPath))
        val intent = Intent(Intent.ACTION_SEND).setType("image/gif").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ShareUtils.shareTarget = uri
        // run may be called off the main thread, so the chooser is started through runOnUiThread.
        activity.runOnUiThread { activity.startActivityForResult(Intent.createChooser(intent, null), 112) }
    }
}

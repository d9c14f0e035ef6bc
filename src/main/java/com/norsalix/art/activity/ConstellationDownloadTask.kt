/*
 * Runs as a coroutine block. It marks the constellation finish dialog as shown, decodes the banner
 * drawable and saves it to the gallery, then shows a success toast when a path comes back and a
 * failure toast otherwise.
 */
package com.norsalix.art.activity

import android.graphics.BitmapFactory
import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.FileUtils
import com.ixvonix.lib.ToastHelper
import com.norsalix.art.model.ConstellationInfo
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Saves the constellation event's banner picture to the gallery. */
class ConstellationDownloadTask(
    private val activity: TaskFinishedWithRecommendListActivity,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is set before the save, so the dialog counts as shown even when saving fails.
        ConstellationInfo.constellationInfo.shownFinishDialog = true
        val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.img_constellation_banner)
        // If the drawable cannot be decoded the bitmap is null, nothing is saved, and path stays
        // null, which leads to the failure toast.
        val path = bitmap?.let {
            FileUtils.saveImageToGallery(activity.contentResolver, it, "constellations", activity.getString(R.string.app_name))
        }
        ToastHelper.makeText(
            activity, if (path != null) R.string.toast_message_download_complete else R.string.toast_message_download_fail,
            Toast.LENGTH_SHORT
        ).show()
    }
}

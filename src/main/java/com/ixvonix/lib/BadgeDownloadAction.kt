package com.ixvonix.lib

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R

/** Saves a collected badge's picture into the gallery (called off the main thread) and says how it went. */
class BadgeDownloadAction(private val activity: AppCompatActivity, private val url: String) {
    fun execute() {
        val saved = runCatching {
            val bitmap = Glide.with(activity).asBitmap().load(url).submit().get()
            FileUtils.saveImageToGallery(activity.contentResolver, bitmap, "badge_${System.currentTimeMillis()}.jpg", activity.getString(R.string.app_name))
        }.getOrNull() != null
        activity.runOnUiThread {
            ToastHelper.makeText(activity, if (saved) R.string.toast_message_downloaded else R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
        }
    }
}

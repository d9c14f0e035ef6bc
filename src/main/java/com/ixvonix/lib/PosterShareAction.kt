package com.ixvonix.lib

import android.content.Intent
import android.graphics.Bitmap
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.coloring.book.festival.paint.by.numbers.R
import java.io.File

/** Shares the badge event poster: draws it (on the main thread, as Glide needs), saves it to the share cache and opens the share chooser. */
class PosterShareAction(private val activity: AppCompatActivity, url: String) {
    init {
        activity.runOnUiThread {
            BadgeEventDialogFragment.BadgeEventFactory.loadPosterInto(activity, url, { share(it) }, {
                ToastHelper.makeText(activity, R.string.toast_message_share_fail, Toast.LENGTH_SHORT).show()
            })
        }
    }

    private fun share(poster: Bitmap) {
        val file = File(File(activity.cacheDir, "share"), "badge_poster.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { poster.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = FileProvider.getUriForFile(activity, ShareUtils.getFileProviderAuthority(activity), file)
        val intent = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}

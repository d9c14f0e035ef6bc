package com.ixvonix.lib

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.BadgeEventInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DownloadPosterSuspend(private val activity: FragmentActivity, private val info: BadgeEventInfo) {

    suspend operator fun invoke() {
        val banner = info.badgeImgPoster
        // This needs both an AppCompatActivity and a poster url. Either one missing shows the
        // download-failed toast. The banner job is built on the IO dispatcher and runs back on
        // the caller's (main) one, where Glide loads the poster.
        if (activity is AppCompatActivity && banner != null) {
            withContext(Dispatchers.IO) { DownloadFinishBannerJob(activity, banner) }.execute()
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
        }
    }
}

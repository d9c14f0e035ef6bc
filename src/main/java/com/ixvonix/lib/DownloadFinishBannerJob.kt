/*
 * Loads a badge-event poster from a file path and saves it to the device gallery, with a toast for
 * the result. The success callback saves the image and posts the "downloaded" toast to the UI
 * thread, and the failure callback shows the "download failed" toast. An exception thrown while
 * the load starts is caught here instead. It shows the same failure toast and is sent to
 * Crashlytics for a share of cases set by remote config.
 */
package com.ixvonix.lib

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.utils.FirebaseRemoteConfigManager

class DownloadFinishBannerJob(private val activity: Activity,
                              private val bannerImagePath: String) {

    fun execute() {
        try {
            BadgeEventDialogFragment.BadgeEventFactory.loadPosterInto(
                activity,
                bannerImagePath, {
                    activity as AppCompatActivity

                    FileUtils.saveImageToGallery(activity.contentResolver, it,
                        "Badge event",
                        activity.getString(R.string.app_name))

                    // The toast goes through runOnUiThread so that it reaches the main thread even
                    // when the callback runs on another thread.
                    activity.runOnUiThread {
                        ToastHelper.makeText(activity, R.string.toast_message_downloaded, Toast.LENGTH_LONG)
                            .show()
                    }
                }, {
                    ToastHelper.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT)
                        .show()
                })
        } catch (e: Exception) {
            activity.runOnUiThread {
                ToastHelper.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT)
                    .show()
            }
            // A remote-config ratio of zero or below becomes 100.
            val ratio = FirebaseRemoteConfigManager.getInstance().getLong(0L, "non_fatal_report_ratio")
                .let {
                    if (it <= 0) {
                        100L
                    } else it
                }
            // Reports are sampled: the exception is recorded only when the ratio beats the random
            // draw. So a ratio of 30 records it only for draws below 30.
            if (ratio.toInt() > RandomUtils.instance.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

    }
}

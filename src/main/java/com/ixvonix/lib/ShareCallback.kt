/*
 * Observes a share operation. It stores the subscription on the dialog, hides the progress on both
 * success and failure, and on failure also shows a toast, samples the exception to Crashlytics and
 * logs an analytics event.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import kotlin.random.Random
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class ShareCallback(
        private val activity: FragmentActivity,
        private val taskManager: TaskDetailDialogFragment
) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {
        // Stored in loadDisposable, where the dialog can reach the running share.
        taskManager.loadDisposable = d
    }

    override fun onComplete() {
        taskManager.hideProgress()
    }

    override fun onError(e: Throwable) {
        ToastHelper.makeText(activity, R.string.toast_message_share_fail, Toast.LENGTH_SHORT).show()
        val manager = FirebaseRemoteConfigManager.getInstance()
        // The remote value is read with the config's default as fallback. Any value of zero or
        // below becomes 100, which reports every failure.
        val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
                .takeIf { it > 0 } ?: 100L
        // Only a percentage of the failures is reported
        if (ratio.toInt() > Random.nextInt(0, 100)) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // The progress is hidden after reporting, matching onComplete, so it never stays visible
        // after a failure.
        taskManager.hideProgress()
        Analytics.logEvent(Bundle().apply { putString("type", "Failed to share image") }, "ErrorMessage_onCreate")
    }
}

/*
 * Observes a Completable share or download job. Both outcomes hide the activity's loading state
 * and show a toast on the second activity. A failure is also sent to Crashlytics at a rate set by
 * the remote config value non_fatal_report_ratio.
 */
package com.ixvonix.lib

import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.activity.MovieRewardActivity
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class ShareCompletionObserver(
    private val activity: MovieRewardActivity,
    private val toastActivity: MovieRewardActivity
) : CompletableObserver {

    override fun onComplete() {
        activity.setLoadingVisible(false)
        ToastHelper.makeText(toastActivity, R.string.toast_message_download_complete, Toast.LENGTH_SHORT).show()
    }

    override fun onError(throwable: Throwable) {
        activity.setLoadingVisible(false)
        ToastHelper.makeText(toastActivity, R.string.toast_message_share_fail, Toast.LENGTH_SHORT).show()

        val manager = FirebaseRemoteConfigManager.getInstance()
        // The default must be present in defaultValues as a Long, or the cast throws before any
        // reporting.
        val nonFatalReportRatio = manager.getLong(
            manager.defaultValues["non_fatal_report_ratio"] as Long,
            "non_fatal_report_ratio"
        )

        // A non-positive ratio means every error is reported
        if ((if (nonFatalReportRatio <= 0L) 100L else nonFatalReportRatio).toInt() > RandomUtils.instance.nextInt(0, 100)) {
            // The error is recorded only when the ratio is greater than the number drawn from 0 to
            // 100. For example, ratio 30 records on a draw of 12 and skips on a draw of 45.
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    /**
     * The disposable is not kept, so this observer cannot cancel the job.
     */
    override fun onSubscribe(disposable: Disposable) {
    }
}

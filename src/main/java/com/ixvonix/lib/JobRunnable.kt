package com.ixvonix.lib

import android.app.job.JobParameters
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.service.LocalPushJobService
import com.norsalix.art.worker.NotificationWorker

/** Background work of the job services; kind 8 is the local push job. */
class JobRunnable(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                // Posts the first push type whose send time has come, marks every due type as
                // posted, then schedules the job for the next send time.
                val service = target as LocalPushJobService
                val lastLaunch = PrefsUtils.getLong(service, "prefAppLastLaunchTimestamp")
                val now = System.currentTimeMillis()
                val due = listOf(PushTypeAllUser, InactiveThreeDaysPushType, ScheduledPushType, LocalPushInProgressType)
                    .filter { (it.nextPushTime(lastLaunch) ?: Long.MAX_VALUE) <= now }
                val text = when (due.firstOrNull()) {
                    null -> null
                    PushTypeAllUser -> R.string.local_push_all_user
                    InactiveThreeDaysPushType -> R.string.local_push_inactive_3_days
                    ScheduledPushType -> R.string.local_push_scheduled
                    else -> R.string.local_push_in_progress
                }
                if (text != null) {
                    NotificationWorker.post(service, 8, service.getString(text))
                }
                due.forEach { it.markPosted() }
                LocalPushJobService.schedule(service)
                service.jobFinished(argument as JobParameters, false)
            }
        }
    }
}

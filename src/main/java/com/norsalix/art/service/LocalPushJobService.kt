/*
 * Schedules a repeating local-push job with JobScheduler and hands each run to a background
 * executor. schedule works on an IO coroutine: getRescheduleDelay measures the time to the
 * earliest upcoming push from the stored last-launch timestamp, and JobScheduleHelper gets that
 * delay with a one-hour window. Scheduling errors go to Crashlytics at a rate read from remote
 * config.
 */
package com.norsalix.art.service

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvonix.lib.BackgroundExecutor
import com.ixvonix.lib.InactiveThreeDaysPushType
import com.ixvonix.lib.JobRunnable
import com.ixvonix.lib.JobScheduleHelper
import com.ixvonix.lib.LocalPushInProgressType
import com.ixvonix.lib.PushTypeAllUser
import com.ixvonix.lib.ScheduledPushType
import kotlinx.coroutines.Dispatchers
import com.ixvonix.lib.DelayKt
import com.ixvonix.lib.PrefsUtils
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.random.Random
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit

@TargetApi(Build.VERSION_CODES.O)
class LocalPushJobService : JobService() {
    /**
     * Returning true keeps the job active while JobRunnable does the work on the executor.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        BackgroundExecutor.execute(JobRunnable(8, this,
            params
        ));
        return true
    }

    /**
     * Returning true asks JobScheduler to reschedule the job when the system stops it early.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
    return true
    }

    companion object {
        var isScheduled: Boolean = false

        val intervalMillis: Int =
            TimeUnit.HOURS.toMillis(1L).toInt()

        val retryIntervalMillis: Int =
            TimeUnit.HOURS.toMillis(1L).toInt()

        val jobQueue = ArrayList<Any>()

        /**
         * Returns the value under key str as a string, or null when json has no such key.
         */
        @Throws(JSONException::class)
        fun getStringOrNull(str: String, json: JSONObject): String? =
            if (json.has(str)) json.getString(str) else null

        /**
         * Push types with nothing pending give null, which listOfNotNull drops before the minimum
         * is taken. Example: a push due two hours from now gives 7,200,000 ms, and with no push
         * pending the result is one day, 86,400,000 ms.
         */
        fun getRescheduleDelay(): Int {
            val interval = intervalMillis
            val lastLaunch = PrefsUtils.getPreferences().getLong("prefAppLastLaunchTimestamp", 0L)
            // Earliest upcoming push time over all push types, if any
            var earliest: Long?  = (listOfNotNull(
                PushTypeAllUser.nextPushTime(lastLaunch),
                InactiveThreeDaysPushType.nextPushTime(lastLaunch),
                ScheduledPushType.nextPushTime(lastLaunch),
                LocalPushInProgressType.nextPushTime(lastLaunch)
            )).minOrNull() ?: Long.MAX_VALUE

            val time = earliest!!
           return if(time == Long.MAX_VALUE) {
                TimeUnit.DAYS.toMillis(1L).toInt()
            } else {
                (time - System.currentTimeMillis()).toInt()
            }

        }

        /**
         * The job may run from delay onward and must run by delay plus one hour, so a two-hour
         * delay gives a two-to-three-hour window. The last flag is true only on API 24 and up.
         */
        fun schedule(context: Context) {
            CoroutineScope(DelayKt.createJob().plus(Dispatchers.IO))
                .launch {
                                try {
                        val interval = intervalMillis
                        val delay: Int = getRescheduleDelay()
                                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            JobScheduleHelper.schedule(context,
                                LocalPushJobService::class.java,delay, intervalMillis + delay,true)
                        } else {
                            JobScheduleHelper.schedule(context,
                                LocalPushJobService::class.java,delay, intervalMillis + delay, false)
                        }
                    } catch (e: Exception) {
                        e.localizedMessage
                        val manager = FirebaseRemoteConfigManager.getInstance()
                        val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long,
                            "non_fatal_report_ratio")
                                               // A ratio of 30 reports an error when the draw in
                                               // 0..99 is below 30, so about 30% of errors are
                                               // reported. A ratio of 0 or less counts as 100, so
                                               // every error is reported.
                                               if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }

                    }
                }

        }
    }
}

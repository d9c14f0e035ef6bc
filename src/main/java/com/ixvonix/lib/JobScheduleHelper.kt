/*
 * Each call builds one JobInfo and submits it to the system JobScheduler.
 */
package com.ixvonix.lib

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

/** Schedules a JobService once, replacing any job of the same service. */
object JobScheduleHelper {
    fun schedule(context: Context, service: Class<*>, minLatencyMillis: Int, deadlineMillis: Int, persisted: Boolean) {
        // The job id is the hash of the service's class name, so scheduling a service again
        // replaces its pending job; latency and deadline are milliseconds from now.
        val job = JobInfo.Builder(service.name.hashCode(), ComponentName(context, service))
            .setMinimumLatency(minLatencyMillis.toLong())
            .setOverrideDeadline(deadlineMillis.toLong())
            .setPersisted(persisted)
            .build()
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
    }
}

package com.norsalix.art.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.ixvonix.lib.BackgroundExecutor
import com.ixvonix.lib.TaskRunnable
import java.util.concurrent.TimeUnit

class SavedGamesJobService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        BackgroundExecutor.execute(TaskRunnable(9, params, this))
        // Returning true keeps the job running while the task runs on the executor, until it
        // reports the job finished.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // False means no retry when the job is stopped.
        return false
    }

    companion object {
        val jobId: Int = 0
        private val intervalMillis = TimeUnit.MINUTES.toMillis(1L)
    }
}

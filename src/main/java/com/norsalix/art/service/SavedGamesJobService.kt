package com.norsalix.art.service

import android.app.job.JobParameters
import android.app.job.JobService
import com.ixvonix.lib.BackgroundExecutor
import com.ixvonix.lib.TaskRunnable
import java.util.concurrent.TimeUnit

class SavedGamesJobService : JobService() {
    override fun onStartJob(params: JobParameters): Boolean {
        BackgroundExecutor.execute(TaskRunnable(9, params, this))
        // Returning false marks the job finished at once, while the task keeps running on the
        // executor.
        return false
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

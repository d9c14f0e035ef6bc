package com.ixvonix.lib

/** Runs a pending job's work on the job's executor. */
class PendingJobTask(private val job: PendingJob) : Runnable {
    override fun run() = job.work.run()
}

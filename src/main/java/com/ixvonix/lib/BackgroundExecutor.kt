package com.ixvonix.lib

import java.util.concurrent.Executors

/** One background thread for job-service work. */
object BackgroundExecutor {
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(runnable: Runnable) = executor.execute(runnable)
}

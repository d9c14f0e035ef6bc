package com.ixvonix.lib

import java.util.concurrent.Executors

/** Runs a task on a background thread, or at once on the caller's thread. */
object TaskExecutor {
    private val background = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun execute(inBackground: Boolean, task: Runnable) {
        if (inBackground) background.execute(task) else task.run()
    }
}

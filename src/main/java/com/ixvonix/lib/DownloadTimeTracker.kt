package com.ixvonix.lib

import java.util.concurrent.ConcurrentHashMap

/** When each task's download started, by task id. */
class DownloadTimeTracker {
    private val startTimes = ConcurrentHashMap<String, Long>()

    fun recordStart(taskId: String?) {
        if (taskId != null) startTimes[taskId] = System.currentTimeMillis()
    }

    companion object {
        @JvmField
        val tracker = DownloadTimeTracker()
    }
}

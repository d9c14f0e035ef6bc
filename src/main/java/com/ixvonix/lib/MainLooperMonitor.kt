package com.ixvonix.lib

import android.os.Looper
import android.util.Log
import android.util.Printer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Times each main-looper message through the looper's log printer. While a message runs, the main
 * thread's stack is sampled; a message still running after the timeout is reported as a block,
 * with its samples written to the log.
 */
object MainLooperMonitor {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val samples = ArrayList<String>()

    @JvmField var dumpJob: Job? = null
    @JvmField var sampleJob: Job? = null
    @JvmField var timeoutJob: Job? = null

    @JvmField
    val printer = Printer { line ->
        val options = BlockMonitorContext.options ?: return@Printer
        if (line.startsWith(">>>>> Dispatching")) {
            synchronized(samples) { samples.clear() }
            sampleJob = scope.launch {
                while (true) {
                    val stack = Looper.getMainLooper().thread.stackTrace.joinToString("\n\tat ")
                    synchronized(samples) { samples.add(stack) }
                    delay(options.intervalMillis)
                }
            }
            timeoutJob = scope.launch {
                delay(options.timeoutMillis)
                dumpJob = scope.launch {
                    val dump = synchronized(samples) { samples.joinToString("\n\n") }
                    Log.w("BlockCanary", "main thread blocked over ${options.timeoutMillis} ms by $line\n$dump")
                    BlockCanaryAnalytics.tracker.logEvent("BlockCanary_Block")
                }
            }
        } else if (line.startsWith("<<<<< Finished")) {
            sampleJob?.cancel()
            timeoutJob?.cancel()
        }
    }
}

package com.ixvonix.lib

/** Time spent on a screen: [duration] adds up the spans from each [start] to the next stop. */
class DurationTracker {
    var state = "none"
    var startTime = 0L
    var duration = 0L

    fun start() {
        state = "start"
        startTime = System.currentTimeMillis()
    }
}

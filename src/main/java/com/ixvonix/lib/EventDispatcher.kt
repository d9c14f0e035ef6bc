package com.ixvonix.lib

/** Sends queued analytics events. */
object EventDispatcher {
    @JvmStatic
    fun dispatch(events: List<String>) {
        events.forEach { Analytics.logEvent(it) }
    }
}

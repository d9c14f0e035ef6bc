package com.ixvonix.lib

/**
 * Holds the event a deep link asked for until the main screen opens it, and where the last event
 * visit came from ("push", "deeplink").
 */
object DeeplinkManager {
    @JvmField var pendingEventKey: String? = null
    @JvmField var eventFrom: String? = null
}

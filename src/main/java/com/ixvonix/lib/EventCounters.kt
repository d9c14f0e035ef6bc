package com.ixvonix.lib

/** Events counted per process run, each under its preference key; the counts restart at 0 on each start. */
object EventCounters {
    private val keys = HashMap<String, String>()
    val eventNames: Set<String> get() = keys.keys

    fun counterKey(eventName: String): String? = keys[eventName]
}

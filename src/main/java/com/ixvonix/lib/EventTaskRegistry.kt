package com.ixvonix.lib

/** Which event a picture was started from, by the event's name (e.g. "MovieEvent"). */
object EventTaskRegistry {
    private val sources = mapOf("MovieEvent" to "movie_event")

    @JvmStatic
    fun containsTask(taskId: String, event: String): Boolean =
        sources[event] != null && EventCache.taskSources[taskId] == sources[event]
}

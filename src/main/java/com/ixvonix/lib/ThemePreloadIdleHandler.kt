package com.ixvonix.lib

import android.os.MessageQueue

/** Resolves and caches a theme's intents once the main queue is idle; runs once. */
class ThemePreloadIdleHandler(private val fragment: PaintingTaskListContainerFragment, private val id: String, private val source: String) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        fragment.isBlindTaskOrSource(id, source)
        return false
    }
}

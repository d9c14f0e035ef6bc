package com.ixvonix.lib

import android.os.MessageQueue
import androidx.fragment.app.FragmentActivity

/** Once the main queue is idle, loads the library's task lists if the container has none yet. Runs once. */
class PaintingLoadIdleHandler(private val activity: FragmentActivity, private val fragment: PaintingTaskListContainerFragment) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        if (fragment.taskLists == null) LibraryLoader.load(activity, false)
        return false
    }
}

package com.ixvonix.lib

import android.os.MessageQueue
import com.norsalix.art.activity.PaintingTaskListActivity

/** Once the main screen's queue is idle after creation, grants the hint rewards the user has earned. Runs once. */
class QueueIdleHandler(private val activity: PaintingTaskListActivity) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        if (!activity.isFinishing) activity.grantHintRewards()
        return false
    }
}

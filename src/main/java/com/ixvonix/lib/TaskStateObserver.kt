package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.PaintingTaskActivity

/** Kind 3: while the painting loads, its progress text shows the load's percentage. */
class TaskStateObserver(private val activity: PaintingTaskActivity, private val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        if (!activity.taskLoaded) activity.tvProgress.text = "$value%"
    }
}

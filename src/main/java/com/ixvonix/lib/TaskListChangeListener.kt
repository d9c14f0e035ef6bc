package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/** The library's shown list changed: its key is kept as the last list seen. */
class TaskListChangeListener(private val activity: PaintingTaskListActivity) : (String) -> Unit {
    override fun invoke(key: String) {
        PaintingTaskListFragment.lastKey = key
    }
}

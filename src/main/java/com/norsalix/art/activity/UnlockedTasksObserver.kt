package com.norsalix.art.activity

import androidx.lifecycle.Observer
import com.norsalix.art.database.entity.UnlockTaskInfo

/** Keeps the finish screen's unlocked-task list, and its recommend list's lock marks, current. */
class UnlockedTasksObserver(private val activity: TaskFinishedWithRecommendListActivity) : Observer<List<UnlockTaskInfo>> {
    override fun onChanged(value: List<UnlockTaskInfo>) {
        activity.list = ArrayList(value)
        activity.recommendAdapter?.setUnlockTasks(value)
    }
}

package com.ixvonix.lib

import android.app.Activity
import androidx.lifecycle.Observer
import com.norsalix.art.database.entity.UnlockTaskInfo

/** Keeps the task detail dialog's unlocked-task list and its recommend list's lock marks current. */
class AskObserver(private val kind: Int, private val fragment: TaskDetailDialogFragment, private val activity: Activity) :
    Observer<List<UnlockTaskInfo>> {
    override fun onChanged(value: List<UnlockTaskInfo>) {
        fragment.unlockTasks = value
        fragment.adapter?.setUnlockTasks(value)
    }
}

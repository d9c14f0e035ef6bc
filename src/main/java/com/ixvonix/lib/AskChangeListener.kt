package com.ixvonix.lib

import com.norsalix.art.database.entity.UnlockTaskInfo

/** Keeps the Mother's Day page's unlocked-task list current. */
class AskChangeListener(private val fragment: MothersDayTaskFragment) : (List<UnlockTaskInfo>) -> Unit {
    override fun invoke(tasks: List<UnlockTaskInfo>) {
        fragment.unlockTaskList = tasks
    }
}

/*
 * Hands each emitted list of unlock records to one screen, chosen by kind. 0 is the badge event
 * dialog and the default, 1 is the module screen, 3 is the constellation fragment, and any other
 * value is the painting task list.
 */
package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.database.entity.UnlockTaskInfo

/** Keeps a screen's unlocked-task list current; kind picks the screen the target is cast to (3: the constellation event). */
class UnlockTaskObserver(private val target: Any, private val kind: Int = 0) : Observer<List<UnlockTaskInfo>> {
    override fun onChanged(value: List<UnlockTaskInfo>) {
        // A kind that does not match the target's class throws ClassCastException on the first
        // emission.
        when (kind) {
            0 -> (target as BadgeEventDialogFragment).unlockTasks = value
            3 -> (target as ConstellationsFragment).unlockTasks = value
            1 -> (target as ModuleDetailActivity).run {
                unlockTaskInfos = value
                paintingTaskAdapter.setUnlockTasks(value)
            }
            else -> (target as PaintingTaskListFragment).run {
                // The adapter gets the list only when the recycler exists and uses a
                // PaintingTaskListAdapter.
                unlockTasks = value
                (taskRecyclerView?.adapter as? PaintingTaskListAdapter)?.setUnlockTasks(value)
            }
        }
    }
}

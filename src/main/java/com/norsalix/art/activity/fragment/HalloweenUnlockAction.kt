package com.norsalix.art.activity.fragment

import com.ixvonix.lib.ThemeTaskStore
import com.ixvonix.lib.qy
import com.ixvonix.lib.vy
import com.norsalix.art.model.PaintingTaskBrief

class HalloweenUnlockAction(private val fragment: PaintingTaskListFragment) : vy {
    override fun b(callback: qy.a) {
        val viewModel = fragment.unlockTaskViewModel
        // A missing theme entry unlocks an empty id list, and callback.a still runs.
        val taskSet: List<PaintingTaskBrief> = ThemeTaskStore.tasksByTheme["Halloween"] ?: ArrayList()
        viewModel.unlockTasks("halloween", taskSet.map { it.id })

        callback.a()
    }
}

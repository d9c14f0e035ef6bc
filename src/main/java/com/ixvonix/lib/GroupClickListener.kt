package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskActivity

/** A tap on a colour in the group list makes that group the one being painted. */
class GroupClickListener(private val activity: PaintingTaskActivity) : (Int) -> Unit {
    override fun invoke(groupId: Int) {
        activity.paintingTask?.activatedGroup = groupId
        activity.updateGroupSelection()
        activity.taskView.invalidate()
    }
}

package com.ixvonix.lib

import com.norsalix.art.model.PaintingTaskBrief

/** The task detail's new-card ad: once it closes, [brief] is unlocked and opened from [source]. */
class UnlockAdListener(
    private val taskManager: TaskDetailDialogFragment,
    private val brief: PaintingTaskBrief,
    private val source: String,
    private val position: Int
) : AdManager.AdCallback2() {
    override fun onAdClosed() = taskManager.openRecommendedTask(position, brief, source)
}

package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.PaintingTaskBrief

/** Keeps the finished page's brief of [taskId] (and whether it is animated) as the store has it. */
class TaskBriefObserver(private val activity: TaskFinishedWithRecommendListActivity, private val taskId: String) : Observer<PaintingTaskBrief?> {
    override fun onChanged(value: PaintingTaskBrief?) {
        if (value == null) return
        activity.taskBrief = value
        activity.isAnimatedTask = value.isAnimTask
    }
}

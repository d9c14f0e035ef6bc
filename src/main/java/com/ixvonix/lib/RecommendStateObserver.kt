package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.norsalix.art.database.entity.ExecuteState
import com.norsalix.art.model.PaintingTaskBrief

/**
 * A long press on a recommended task: the task's stored state is read once. A task already begun
 * opens at once; any other goes through the unlock ad first.
 */
class RecommendStateObserver(
    private val state: LiveData<ExecuteState?>,
    private val activity: FragmentActivity,
    private val taskManager: TaskDetailDialogFragment,
    private val brief: PaintingTaskBrief,
    private val listener: TaskBriefListener
) : Observer<ExecuteState?> {
    override fun onChanged(value: ExecuteState?) {
        state.removeObserver(this)
        if (activity.isFinishing) return
        if (value != null) {
            taskManager.openRecommendedTask(0, brief, taskManager.source)
        } else {
            listener.tryUnlockWithAd(0, brief, taskManager.source)
        }
    }
}

package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.database.entity.ExecuteState
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief

/**
 * A tapped recommend card, once its saved state is read: a finished picture opens its detail
 * dialog, any other goes through the new-card click.
 */
class RecommendCardStateObserver(
    private val stateData: LiveData<ExecuteState?>,
    private val activity: TaskFinishedWithRecommendListActivity,
    private val task: PaintingTaskBrief,
    private val callbacks: TaskFinishedWithRecommendListActivity.RecommendCardCallbacks,
    private val host: TaskFinishedWithRecommendListActivity
) : Observer<ExecuteState?> {
    override fun onChanged(value: ExecuteState?) {
        stateData.removeObserver(this)
        if (value?.status == ExecuteStatus.Done.name) {
            callbacks.showTaskDetailDialog(task.id)
        } else {
            callbacks.handleNewCardClick(0, task, host.unlockSource)
        }
    }
}

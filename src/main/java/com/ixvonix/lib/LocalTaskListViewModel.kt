package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import java.util.concurrent.Callable

/** My works lists from BadgeRepository's execute states and briefs; [page] 0 is in progress, 1 achieved. */
class LocalTaskListViewModel(application: Application, val page: Int) : AndroidViewModel(application) {
    /** Paintings in progress, re-read as execute states change. */
    val tasks: LiveData<List<PaintingTaskBrief>> = briefs(ExecuteStatus.Processing)

    /** Finished paintings, re-read as execute states change. */
    val achievedTasks: LiveData<List<PaintingTaskBrief>> = briefs(ExecuteStatus.Done)

    private fun briefs(status: ExecuteStatus): LiveData<List<PaintingTaskBrief>> =
        AppDatabase.getInstance().invalidationTracker.createLiveData(arrayOf("execute_state", "brief"), false, Callable {
            BadgeRepository.getExecuteStates(status).mapNotNull { state -> BadgeRepository.getBrief(state.taskId)?.apply { executeStatus = status } }
        })
}

package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.PaintingTaskBrief
import io.reactivex.schedulers.Schedulers

/** One task's stored brief and unlock, as BadgeRepository keeps them; [listId] is the task (or theme) id. */
class PaintingTaskBriefViewModel(application: Application, val listId: String) : AndroidViewModel(application) {
    /** The stored brief, null while none is stored. */
    val taskBrief = MutableLiveData<PaintingTaskBrief?>()

    /** The task's unlock, null while it is locked. */
    val taskUnlockData: LiveData<UnlockTaskInfo?> =
        BadgeRepository.getUnlockTasks().map { list -> list.firstOrNull { it.taskId == listId } }

    init {
        updateTask(listId)
    }

    /** Re-reads the stored brief when [taskId] is this model's task. */
    fun updateTask(taskId: String?) {
        if (taskId == listId) Schedulers.io().scheduleDirect { taskBrief.postValue(BadgeRepository.getBrief(listId)) }
    }

    /** Unlocks [taskId] by [unlockBy] off the main thread. */
    fun unlockTask(taskId: String?, unlockBy: String) {
        Schedulers.io().scheduleDirect { BadgeRepository.unlockTask(taskId ?: return@scheduleDirect, unlockBy) }
    }
}

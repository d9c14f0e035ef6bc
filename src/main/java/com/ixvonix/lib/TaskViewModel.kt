package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.norsalix.art.database.entity.UnlockTaskInfo

/** The pictures the user unlocked, and by what, as BadgeRepository stores them. */
class TaskViewModel(application: Application) : AndroidViewModel(application) {
    fun getTasks(): LiveData<List<UnlockTaskInfo>> = BadgeRepository.getUnlockTasks()

    /** Unlocks the picture [id] by [unlockBy] ("ad", "diamond"...). */
    @JvmOverloads
    fun unlockTask(id: String, unlockBy: String = "") = unlockTasks(unlockBy, listOf(id))

    /** Unlocks the pictures [ids] by [unlockBy], e.g. "halloween"; may run off the main thread. */
    fun unlockTasks(unlockBy: String, ids: List<String>) = ids.forEach { BadgeRepository.unlockTask(it, unlockBy) }
}

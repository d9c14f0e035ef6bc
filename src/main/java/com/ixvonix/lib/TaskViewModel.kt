package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norsalix.art.database.entity.UnlockTaskInfo

/** The pictures the user unlocked, and by what; kept in the preferences as "id:unlockBy" entries. */
class TaskViewModel(application: Application) : AndroidViewModel(application) {
    private val tasks = MutableLiveData(load())

    private fun load() = PrefsUtils.getStringSet(getApplication<Application>(), KEY_UNLOCKED).map {
        val (id, unlockBy) = it.split(':', limit = 2)
        UnlockTaskInfo(id, unlockBy)
    }

    fun getTasks(): LiveData<List<UnlockTaskInfo>> = tasks

    /** Unlocks the picture [id] by [unlockBy] ("ad", "diamond"...). */
    @JvmOverloads
    fun unlockTask(id: String, unlockBy: String = "") = unlockTasks(unlockBy, listOf(id))

    /** Unlocks the pictures [ids] (those not unlocked yet) by [unlockBy], e.g. "halloween"; may run off the main thread. */
    fun unlockTasks(unlockBy: String, ids: List<String>) {
        synchronized(this) {
            val entries = PrefsUtils.getStringSet(getApplication<Application>(), KEY_UNLOCKED)
            val unlocked = entries.map { it.substringBefore(':') }
            ids.filter { it !in unlocked }.forEach { entries.add("$it:$unlockBy") }
            PrefsUtils.putStringSet(getApplication<Application>(), KEY_UNLOCKED, entries)
        }
        tasks.postValue(load())
    }

    companion object {
        private const val KEY_UNLOCKED = "unlocked_tasks"
    }
}

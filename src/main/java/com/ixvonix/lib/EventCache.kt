package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job

/**
 * In-memory caches of this process: each event's task list, the server's task type per list, module
 * titles, badge quests shown, tasks being unlocked (not opened a second time meanwhile) and where each task was started.
 */
class EventCache {
    fun contains(taskId: String?): Boolean = unlocking.containsKey(taskId)

    /** Tells observers of collectChanged that a task's collect state changed. */
    fun notifyCollectChanged() = collectChanged.postValue(System.currentTimeMillis())

    companion object {
        @JvmField
        val instance = EventCache()

        /** Pending loads by task id, cancelled when their screen closes. */
        @JvmField
        val cache = LinkedHashMap<String, Job>()

        /** The server's task type by list key (1 marks a module list). */
        @JvmField
        val counts = LinkedHashMap<String, Int>()

        val moduleTitles = LinkedHashMap<String?, String?>()

        val holders = LinkedHashMap<String, EventLiveDataHolder>()

        /** Task ids being unlocked, with the list they are unlocked from. */
        val unlocking = LinkedHashMap<String?, String?>()

        /** The source each task was last started from. */
        val taskSources = LinkedHashMap<String?, String?>()

        val collectChanged = MutableLiveData<Long>()

        /** Badge quests shown as live data, by badge id. */
        @JvmField
        val badgeStates = LinkedHashMap<String, BadgeEntry>()

        @JvmStatic
        fun setTaskType(key: String, taskType: Int) {
            counts[key] = taskType
        }

        @JvmStatic
        fun recordUnlock(listId: String?, taskId: String?) {
            unlocking[taskId] = listId
        }

        /** A task unlocked by an ad from the daily list. */
        @JvmStatic
        fun recordOpen(application: Application, taskId: String?) = recordUnlock(null, taskId)

        /** A task started (or added to favourites) from source: it is no longer being unlocked. */
        @JvmStatic
        fun recordTaskEvent(taskId: String?, source: String?, opened: Boolean, hintCount: Int, finished: Boolean) {
            unlocking.remove(taskId)
            taskSources[taskId] = source
        }
    }
}

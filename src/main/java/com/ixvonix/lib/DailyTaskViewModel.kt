package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.request.RequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The daily pictures of one task list, loaded whole from the server when the model is made. */
class DailyTaskViewModel(application: Application, val taskKey: String) : AndroidViewModel(application) {
    private val tasks = MutableLiveData<Resource<List<PaintingTaskBrief>>>()

    init {
        loadTasks(false)
    }

    fun taskLiveData(): LiveData<Resource<List<PaintingTaskBrief>>> = tasks

    fun loadTasks(force: Boolean) = loadTaskList(viewModelScope, taskKey, tasks, force)
}

/**
 * Loads every task of the list [key] in one request into [target]: LOADING (keeping the old data),
 * then SUCCESS or ERROR. A load still running is started again only when [force] is set.
 */
internal fun loadTaskList(scope: CoroutineScope, key: String, target: MutableLiveData<Resource<List<PaintingTaskBrief>>>, force: Boolean) {
    if (!force && target.value?.status == LoadState.LOADING) return
    target.value = Resource(LoadState.LOADING, target.value?.data, null)
    scope.launch(Dispatchers.IO) {
        val result = runCatching { RequestManager.api().taskList(key, 1, Int.MAX_VALUE).execute().body()?.data?.fullList }
        val list = result.getOrNull()
        // Stored as the Library stores its pages' briefs, so a picture of the list opens by its id.
        list?.let { BadgeRepository.storeBriefs(it) }
        target.postValue(
            if (list != null) Resource(LoadState.SUCCESS, list, null)
            else Resource(LoadState.ERROR, null, result.exceptionOrNull()?.message ?: "no data")
        )
    }
}

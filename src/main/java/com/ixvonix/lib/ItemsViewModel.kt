package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsalix.art.request.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The stages of a journey, loaded once from its task list when the model is made: each task is a
 * stage, in list order, that opens on the task's date and holds the pictures of its own list.
 */
class ItemsViewModel(application: Application, taskKey: String) : AndroidViewModel(application) {
    private val items = MutableLiveData<List<JourneyStage>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val tasks = runCatching { RequestManager.api().taskList(taskKey, 1, Int.MAX_VALUE).execute().body()?.data?.fullList }.getOrNull()
            items.postValue(tasks.orEmpty().mapIndexed { index, brief ->
                val unlockDate = brief.date.split('-').mapNotNull { it.toIntOrNull() }.joinToString(".").ifEmpty { "1970.1.1" }
                // A stage's tasks are the pictures of its own list (the stage key), which painting them completes.
                val stageTasks = runCatching { RequestManager.api().taskList(brief.id, 1, Int.MAX_VALUE).execute().body()?.data?.fullList?.map { it.id } }.getOrNull()
                JourneyStage(index + 1, brief.id, brief.name ?: "", unlockDate, stageTasks.orEmpty())
            })
        }
    }

    fun itemsLiveData(): LiveData<List<JourneyStage>> = items
}

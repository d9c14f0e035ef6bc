package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsalix.art.model.PaintingTaskBrief

/** One module (theme) of the library: its tasks, loaded on first request, and its theme refreshes. */
class ModuleViewModel(application: Application, val moduleKey: String, moduleType: Int) : AndroidViewModel(application) {
    /** Emits the module key when the model is made and whenever the theme shown for it is to be refreshed. */
    val themeLiveData = MutableLiveData(moduleKey)
    private val tasks = MutableLiveData<Resource<List<PaintingTaskBrief>>>()

    fun getTasks(): LiveData<Resource<List<PaintingTaskBrief>>> {
        if (tasks.value == null) loadTaskList(viewModelScope, moduleKey, tasks, false)
        return tasks
    }

    /** Loads the tasks again (pull to refresh); a load still running restarts only with [force]. */
    fun loadTasks(force: Boolean) = loadTaskList(viewModelScope, moduleKey, tasks, force)

    fun setHasTheme(hasTheme: Boolean) {
        if (hasTheme) themeLiveData.value = moduleKey
    }
}

package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norsalix.art.model.Module
import com.norsalix.art.request.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The library's modules (theme sections), fetched from the server when the model is made and on refresh; a failed fetch leaves the value unset. */
class ModuleListViewModel(application: Application) : AndroidViewModel(application) {
    private val moduleList = MutableLiveData<List<Module>>()
    val modules: LiveData<List<Module>> get() = moduleList

    init {
        refresh()
    }

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { RequestManager.api().modules().execute().body()?.data }.getOrNull()?.let { moduleList.postValue(it) }
        }
    }
}

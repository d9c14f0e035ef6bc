package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.request.RequestManager
import kotlinx.coroutines.Dispatchers

/**
 * The task list of one key (an event's or a store's category), paged from the server. The default
 * list behaves as the library's (finished tasks filtered by the preference, ad slots); event lists
 * show every task as served. from names the screen that asked (analytics).
 */
class EasterTaskViewModel(
    application: Application,
    val key: String,
    val from: String?,
    val isDefault: Boolean
) : AndroidViewModel(application) {

    private val taskList: LiveData<Resource<PagedList<PaintingTaskBrief>>> by lazy {
        LivePagedListBuilder(PaintingTaskDataSourceFactory(key, isDefault, false, isDefault), PAGE_SIZE)
            .build()
            .map { Resource(if (it.isEmpty()) LoadState.ERROR else LoadState.SUCCESS, it, null) }
    }

    fun getTaskList(): LiveData<Resource<PagedList<PaintingTaskBrief>>> = taskList

    /** The first page of this key's list without the task id itself (empty when the load fails). */
    fun getRecommendList(id: String): LiveData<List<PaintingTaskBrief>> = liveData(Dispatchers.IO) {
        val list = runCatching {
            RequestManager.api().taskList(key, 1, PAGE_SIZE).execute().body()?.data?.fullList
        }.getOrNull()
        emit(list?.filter { it.id != id } ?: emptyList())
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

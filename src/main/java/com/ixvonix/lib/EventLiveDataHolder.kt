package com.ixvonix.lib

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.request.RequestManager
import kotlinx.coroutines.Dispatchers

/** The tasks of one event (the server's task list under the event id), loaded once when first observed. */
class EventLiveDataHolder(val eventId: String) {
    val liveData: LiveData<Resource<List<PaintingTaskBrief>>> = liveData(Dispatchers.IO) {
        emit(Resource(LoadState.LOADING, null, null))
        val result = runCatching { RequestManager.api().taskList(eventId, 1, Int.MAX_VALUE).execute().body()?.data?.fullList }
        val list = result.getOrNull()
        emit(Resource(if (list != null) LoadState.SUCCESS else LoadState.ERROR, list, result.exceptionOrNull()?.message))
    }
}

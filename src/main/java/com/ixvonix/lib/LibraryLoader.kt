package com.ixvonix.lib

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import com.norsalix.art.tasklist.LibraryTaskData
import com.norsalix.art.tasklist.LibraryTaskList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.http.GET

/** The library's task lists (its tabs), loaded from the server and shared by every screen that shows them. */
object LibraryLoader {
    @JvmField
    val taskLists = MutableLiveData<Resource<List<LibraryTaskData>>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The task list id of the store's picture strip, when the library names one. */
    @JvmField
    var storeListId: String? = null

    /** The server's library categories. */
    interface Api {
        @GET("category/list")
        fun libraryTaskLists(): Call<ResultData<LibraryTaskList>>
    }

    /** Loads the lists unless they are loading or, without [force], already loaded. */
    @JvmStatic
    fun load(context: Context, force: Boolean) {
        val status = taskLists.value?.status
        if (status == LoadState.LOADING || (!force && status == LoadState.SUCCESS)) return
        taskLists.value = Resource(LoadState.LOADING, taskLists.value?.data, null)
        scope.launch {
            val result = runCatching { RequestManager.create(Api::class.java).libraryTaskLists().execute().body()?.data?.taskCategories?.filterNotNull() }
            val lists = result.getOrNull()
            taskLists.postValue(
                if (lists != null) Resource(LoadState.SUCCESS, lists, null)
                else Resource(LoadState.ERROR, null, result.exceptionOrNull()?.message ?: "no data")
            )
        }
    }
}

package com.ixvonix.lib

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import java.io.File
import kotlinx.coroutines.launch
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

    private val pagedTaskList: LiveData<Resource<PagedList<PaintingTaskBrief>>> by lazy {
        LivePagedListBuilder(PaintingTaskDataSourceFactory(key, isDefault, false, isDefault), PAGE_SIZE)
            .build()
            .map { Resource(if (it.isEmpty()) LoadState.ERROR else LoadState.SUCCESS, it, null) }
    }

    fun getTaskList(): LiveData<Resource<PagedList<PaintingTaskBrief>>> = pagedTaskList

    /** The first page of this key's list without the task id itself (empty when the load fails). */
    fun getRecommendList(id: String): LiveData<List<PaintingTaskBrief>> = liveData(Dispatchers.IO) {
        val list = runCatching {
            RequestManager.api().taskList(key, 1, PAGE_SIZE).execute().body()?.data?.fullList
        }.getOrNull()
        emit(list?.filter { it.id != id } ?: emptyList())
    }

    /** Hands the list's current load state to [callback] (LOADING until a first result). */
    fun making(callback: (LoadState) -> Unit) = callback(pagedTaskList.value?.status ?: LoadState.LOADING)

    /** Loads the list again from the server. */
    fun retryFetchTask() {
        pagedTaskList.value?.data?.dataSource?.invalidate()
    }

    /** Reloads the list so that tasks unlocked meanwhile show as unlocked. */
    fun showUnlockedIfAny() = retryFetchTask()

    /** The finished pictures of the list's done tasks, as files. */
    private fun finishedFiles(): List<File> = pagedTaskList.value?.data?.snapshot().orEmpty()
        .filter { it.executeStatus == ExecuteStatus.Done }
        .map { File(PaintingTask.getFinishedImagePath(getApplication(), it.id)) }.filter { it.exists() }

    /** Offers the finished pictures together through the share chooser. */
    fun startShare() {
        val app = getApplication<Application>()
        val uris = ArrayList(finishedFiles().map { FileProvider.getUriForFile(app, ShareUtils.getFileProviderAuthority(app), it) })
        if (uris.isEmpty()) return
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        app.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Saves every finished picture into the gallery, off the main thread. */
    fun startBatchDownload() {
        val app = getApplication<Application>()
        val files = finishedFiles()
        viewModelScope.launch(Dispatchers.IO) {
            files.forEach { FileUtils.saveImageToGallery(app.contentResolver, BitmapFactory.decodeFile(it.path), it.name, app.getString(R.string.app_name)) }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

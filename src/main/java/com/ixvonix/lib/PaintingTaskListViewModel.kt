package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.SimilarResource
import com.norsalix.art.request.RequestManager
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/** One library task list, paged from the server through TaskBriefPageDataSource. */
class PaintingTaskListViewModel(application: Application, val taskListKey: String) : AndroidViewModel(application) {
    private val pagedTaskList: LiveData<PagedList<PaintingTaskBrief>> by lazy {
        LivePagedListBuilder(PaintingTaskDataSourceFactory(taskListKey, true, false, true), 20).build()
    }

    fun getTaskList(): LiveData<PagedList<PaintingTaskBrief>> = pagedTaskList

    /** The collected tasks (the "collect" list). */
    val collectTaskList: LiveData<List<PaintingTaskBrief>> by lazy { BadgeRepository.collectedTasks() }

    /** The user's uploaded tasks; none are kept on this device, so the list is empty. */
    val ugcUploadTaskList = MutableLiveData<List<PaintingTaskBrief>>(emptyList())

    private val similarResources = MutableLiveData<Resource<SimilarResource>>()

    /** Recommendations shown under a list; kind tags the call site. */
    fun getSimilarResources(kind: Int): LiveData<Resource<SimilarResource>> = similarResources

    /** Loads the recommendations: the first page of the library's gallery list, on the io scheduler. */
    fun loadSimilarResources(kind: Int) {
        val key = FirebaseRemoteConfigManager.getInstance().galleryTaskListKey()
        Single.fromCallable { SimilarResource(RequestManager.api().taskList(key, 1, 20).execute().body()?.data?.displayList ?: emptyList()) }
            .subscribeOn(Schedulers.io())
            .subscribe({ similarResources.postValue(Resource(LoadState.SUCCESS, it, null)) }, { similarResources.postValue(Resource(LoadState.ERROR, null, it.message)) })
    }

    /** Drops the loaded pages; the list loads again from its saved page. */
    fun reload() {
        pagedTaskList.value?.dataSource?.invalidate()
    }

    fun onTaskClick(taskId: String?, isUgcTaskList: Boolean) {
        Analytics.logEvent(BundleUtils.bundleOf("cardName", taskId, "from", if (isUgcTaskList) "ugc upload" else "gallery"), "Image_onClick")
    }

    fun onDailyTaskClick(taskId: String?, taskSource: String, index: Int, isUgcTaskList: Boolean) {
        Analytics.logEvent(BundleUtils.bundleOf("cardName", taskId, "from", if (isUgcTaskList) "ugc upload" else taskSource, "index", index), "Image_onClick")
    }
}

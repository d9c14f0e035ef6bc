package com.ixvonix.lib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norsalix.art.model.PaintingTaskBrief

/** One library task list, paged from the server through TaskBriefPageDataSource. */
class PaintingTaskListViewModel(application: Application, val taskListKey: String) : AndroidViewModel(application) {
    private val taskList: LiveData<PagedList<PaintingTaskBrief>> by lazy {
        LivePagedListBuilder(PaintingTaskDataSourceFactory(taskListKey, true, false, true), 20).build()
    }

    fun getTaskList(): LiveData<PagedList<PaintingTaskBrief>> = taskList

    /** Drops the loaded pages; the list loads again from its saved page. */
    fun reload() {
        taskList.value?.dataSource?.invalidate()
    }

    fun onTaskClick(taskId: String?, isUgcTaskList: Boolean) {
        Analytics.logEvent(BundleUtils.bundleOf("cardName", taskId, "from", if (isUgcTaskList) "ugc upload" else "gallery"), "Image_onClick")
    }

    fun onDailyTaskClick(taskId: String?, taskSource: String, index: Int, isUgcTaskList: Boolean) {
        Analytics.logEvent(BundleUtils.bundleOf("cardName", taskId, "from", if (isUgcTaskList) "ugc upload" else taskSource, "index", index), "Image_onClick")
    }
}

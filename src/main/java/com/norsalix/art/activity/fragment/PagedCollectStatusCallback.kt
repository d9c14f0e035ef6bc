/*
 * Paged counterpart of ListCollectStatusCallback. It marks collected tasks and daily tags on a
 * PagedList, submits the list, and then schedules follow-up work on the main thread.
 */
package com.norsalix.art.activity.fragment

import android.os.Handler
import android.os.Looper
import androidx.paging.PagedList
import com.ixvonix.lib.BadgeQuestAdapter
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.CollectStatusResult
import com.norsalix.art.model.PaintingTaskBrief

class PagedCollectStatusCallback(private val list: PagedList<PaintingTaskBrief>, private val fragment: PaintingTaskListFragment) : BadgeRepository.Callback<CollectStatusResult> {
    override fun onSuccess(result: CollectStatusResult) {
        val ids = result.collectedIds
        val dailyTagMap = result.dailyTags
        list.forEach {
            if (ids.contains(it.id)) {
                it.collect = 1
            } else {
                it.collect = 0
            }
            if (!fragment.isGalleryMode() && dailyTagMap != null) {
                // A missing map entry leaves dailyTag as it was and moves on to the next task.
                it.dailyTag = dailyTagMap[it.id] ?: return@forEach
            }
        }
        fragment.paintingTaskAdapter.submitList(list)
        if (fragment.paintingTaskAdapter.canScrollToTop()) {
            // Scrolls up only when the first item is the remembered lastTaskId; clearing that
            // value makes the scroll happen only once.
            if (list.firstOrNull()?.id == fragment.lastTaskId) {
                fragment.lastTaskId = null
                Handler(Looper.getMainLooper()).postDelayed({ fragment.scrollToTopTaskItem() }, 20)
            }
        }
        // Badge info is requested 20 ms later, and only when the adapter is a BadgeQuestAdapter.
        if (fragment.paintingTaskAdapter is BadgeQuestAdapter) {
            Handler(Looper.getMainLooper()).postDelayed({ fragment.requestBadgeInfo() }, 20)
        }
        fragment.updateListState(false)
    }

    override fun onError(t: Throwable) {
        fragment.updateListState(true)
    }
}

/*
 * Applies a collect-status result to a plain task list, then refreshes the adapter and list state.
 * On error it only calls updateListState(true).
 */
package com.norsalix.art.activity.fragment

import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.CollectStatusResult
import com.norsalix.art.model.PaintingTaskBrief

class ListCollectStatusCallback(private val list: MutableList<PaintingTaskBrief>, private val fragment: PaintingTaskListFragment) : BadgeRepository.Callback<CollectStatusResult> {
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
                // A task with no entry in the map keeps its current dailyTag; return@forEach only
                // skips to the next task, and collect has already been set by then.
                it.dailyTag = dailyTagMap[it.id] ?: return@forEach
            }
        }
        fragment.paintingTaskAdapter.updateItems(list)
        fragment.taskRecyclerView?.post {
            fragment.checkCurrentListContainsCurrentStackTopTask()
        }
        fragment.updateListState(false)
    }

    override fun onError(t: Throwable) {
        fragment.updateListState(true)
    }
}

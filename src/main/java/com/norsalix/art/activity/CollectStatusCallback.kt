/*
 * Marks each brief in a paged list as collected (1) when its id is in the returned set, or 0
 * otherwise, then submits the list and shows content. An error submits the list unchanged. Both
 * paths do nothing after the activity is destroyed.
 */
package com.norsalix.art.activity

import androidx.paging.PagedList
import com.ixvonix.lib.BadgeRepository
import com.norsalix.art.model.PaintingTaskBrief

/**
 * Callback for fetching collect status of module detail.
 */
class CollectStatusCallback(
    private val activity: ModuleDetailActivity,
    private val list: PagedList<PaintingTaskBrief>
) :
    BadgeRepository.Callback<Set<String>> {
    override fun onSuccess(result: Set<String>) {
        if (activity.isDestroyed) return
        list.forEach {
            val liked = result.contains(it.id)
            it.collect = if (liked) 1 else 0
        }
        activity.paintingTaskAdapter.submitList(list)
        activity.showContent()
    }

    override fun onError(e: Throwable) {
        if (activity.isDestroyed) return
        activity.paintingTaskAdapter.submitList(list)
        activity.showContent()
    }
}

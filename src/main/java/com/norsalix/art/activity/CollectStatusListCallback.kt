/*
 * Does the same for a plain list: collect is set to 1 or 0 by membership in the set, then
 * updateItems refreshes the adapter and content is shown. An error shows the list unchanged, and a
 * destroyed activity is left untouched.
 */
package com.norsalix.art.activity

import com.ixvonix.lib.BadgeRepository
import com.norsalix.art.model.PaintingTaskBrief

/**
 * Callback to update collect status for ModuleDetailActivity list.
 */
class CollectStatusListCallback(
    private val activity: ModuleDetailActivity,
    private val list: List<PaintingTaskBrief>
) :
    BadgeRepository.Callback<Set<String>> {
    override fun onSuccess(result: Set<String>) {
        if (activity.isDestroyed) return
        list.forEach { it.collect = if (result.contains(it.id)) 1 else 0 }
        activity.paintingTaskAdapter.updateItems(list)
        activity.showContent()
    }

    override fun onError(e: Throwable) {
        if (activity.isDestroyed) return
        activity.paintingTaskAdapter.updateItems(list)
        activity.showContent()
    }
}

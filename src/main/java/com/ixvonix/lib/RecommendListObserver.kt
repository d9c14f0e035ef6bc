/*
 * Hands each emitted recommendation list to the finish activity's recommendAdapter through
 * updateItems. While that adapter is still null, the emission is skipped.
 */
package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.PaintingTaskBrief

/** Puts the loaded recommendations under the finished picture. */
class RecommendListObserver(private val activity: TaskFinishedWithRecommendListActivity, private val kind: Int) :
    Observer<List<PaintingTaskBrief>> {
    override fun onChanged(value: List<PaintingTaskBrief>) {
        activity.recommendAdapter?.updateItems(value)
    }
}

package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.fragment.RankingFragment
import com.norsalix.art.model.PaintingTaskBrief

/**
 * Load results of the module and ranking screens; kind picks the screen the target is cast to:
 * 1 the module screen's task list (its items, or the empty state), 11 the ranking screen's billing
 * state (the list redraws its prices and locks once the store answers).
 */
class LifecycleObserver2(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> (target as ModuleDetailActivity).run {
                @Suppress("UNCHECKED_CAST")
                val resource = value as Resource<List<PaintingTaskBrief>>
                when {
                    resource.status == LoadState.LOADING -> showTaskList()
                    resource.data.isNullOrEmpty() -> showEmptyState()
                    else -> {
                        paintingTaskAdapter.updateItems(resource.data)
                        showContent()
                    }
                }
            }
            11 -> if (value == 0) (target as RankingFragment).rankingContentAdapter.notifyDataSetChanged()
        }
    }
}

package com.ixvonix.lib

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.norsalix.art.model.PaintingTaskBrief

/** Puts the Mother's Day event's tasks into its six task views (a view opens its task) and hides the loading view on any result. */
class FragmentObserver(private val fragment: MothersDayTaskFragment, private val kind: Int) :
    Observer<Resource<PagedList<PaintingTaskBrief>>> {
    override fun onChanged(value: Resource<PagedList<PaintingTaskBrief>>) {
        if (value.status == LoadState.LOADING) return
        fragment.hideLoading()
        value.data?.forEachIndexed { index, brief ->
            fragment.taskViewAt(index)?.apply {
                setTask(brief)
                setOnClickListener { if (!locked) fragment.openTask(brief) }
            }
        }
    }
}

package com.ixvonix.lib

import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.norsalix.art.model.PaintingTaskBrief

/** The Mother's Day event's task list: hides the loading view on any result and hands it to the page's dispatch (ObserverDispatcher, kind). */
class FragmentObserver(private val fragment: MothersDayTaskFragment, private val kind: Int) :
    Observer<Resource<PagedList<PaintingTaskBrief>>> {
    override fun onChanged(value: Resource<PagedList<PaintingTaskBrief>>) {
        if (value.status != LoadState.LOADING) fragment.hideLoading()
        ObserverDispatcher(fragment, kind).onChanged(value)
    }
}

package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.PaintingTaskBrief

/**
 * A push opened the library on an event list with a task in it: once that list has loaded, the
 * task ([taskId]) opens, one time only ([shown]), and the observer stops.
 */
class EasterTaskListObserver(
    private val shown: BooleanHolder,
    private val listKey: String,
    private val taskId: String,
    private val viewModel: EasterTaskViewModel,
    private val activity: FragmentActivity,
    private val fragment: PaintingTaskListContainerFragment,
    private val liveData: MutableLiveData<Resource<PagedList<PaintingTaskBrief>>>
) : Observer<Resource<PagedList<PaintingTaskBrief>>> {
    override fun onChanged(value: Resource<PagedList<PaintingTaskBrief>>) {
        if (shown.value || value.status != LoadState.SUCCESS) return
        shown.value = true
        liveData.removeObserver(this)
        if (value.data?.any { it?.id == taskId } == true && fragment.isAdded) {
            activity.startActivity(PaintingTaskActivity.simpleIntent(activity, taskId, listKey))
        }
    }
}

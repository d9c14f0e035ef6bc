package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.PaintingTaskBrief

/** The collect list's tasks go into its adapter, then the list shows them or its empty state; kind tags the call site. */
class CollectTaskObserver(private val fragment: PaintingTaskListFragment, private val activity: FragmentActivity, private val kind: Int) : Observer<List<PaintingTaskBrief>?> {
    override fun onChanged(value: List<PaintingTaskBrief>?) {
        if (fragment.view == null) return
        fragment.paintingTaskAdapter.updateItems(value ?: emptyList())
        fragment.updateListState(false)
    }
}

package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.PaintingTaskBrief

/** A gallery list's pages go into its adapter, then the list shows them or its empty state. */
class GalleryTaskObserver(private val fragment: PaintingTaskListFragment, private val activity: FragmentActivity, private val key: String?) : Observer<PagedList<PaintingTaskBrief>> {
    override fun onChanged(value: PagedList<PaintingTaskBrief>) {
        if (fragment.view == null) return
        fragment.paintingTaskAdapter.submitList(value)
        fragment.updateListState(false)
    }
}

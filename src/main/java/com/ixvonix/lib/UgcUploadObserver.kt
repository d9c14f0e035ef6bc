package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.PaintingTaskBrief

/** The user's uploads go into the upload list's adapter; kind tags the call site. */
class UgcUploadObserver(private val fragment: PaintingTaskListFragment, private val kind: Int) : Observer<List<PaintingTaskBrief>?> {
    override fun onChanged(value: List<PaintingTaskBrief>?) {
        if (fragment.view == null) return
        fragment.paintingTaskAdapter.updateItems(value ?: emptyList())
        fragment.paintingTaskAdapter.notifyDataSetChanged()
        fragment.updateListState(false)
    }
}

package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.model.PaintingTaskBrief

/** Puts the loaded recommendations into the task detail dialog's list. */
class RecommendObserver(private val fragment: TaskDetailDialogFragment, private val kind: Int) : Observer<List<PaintingTaskBrief>> {
    override fun onChanged(value: List<PaintingTaskBrief>) {
        fragment.adapter?.updateItems(value)
    }
}

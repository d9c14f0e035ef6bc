package com.ixvonix.lib

import android.view.View
import com.norsalix.art.model.PaintingTaskBrief

/** A search result card's click (kind 1): the search screen decides how the picture opens. */
class BriefClickListener(
    private val holder: SearchAdapter.TaskViewHolder,
    private val adapter: SearchAdapter,
    private val brief: PaintingTaskBrief,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) = adapter.taskClickListener.onBriefClick(brief)
}

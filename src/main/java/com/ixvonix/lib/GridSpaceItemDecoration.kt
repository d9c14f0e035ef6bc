package com.ixvonix.lib

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Offsets the items of a [spanCount]-column grid by [horizontal] and [vertical] on each side; the
 * grid's first row gets [top] above it (negative values pull items together).
 */
class GridSpaceItemDecoration(private val spanCount: Int, private val horizontal: Int, private val vertical: Int, private val top: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(horizontal, if (position in 0 until spanCount) top else vertical, horizontal, vertical)
    }
}

package com.ixvonix.lib

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around each item of a list with [spanCount] columns: [top] above, [horizontal] on each
 * side (half the gap between two columns), [bottom] below.
 */
class SpaceItemDecoration(val spanCount: Int, val top: Int, val horizontal: Int, val bottom: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, top, horizontal, bottom)
    }
}

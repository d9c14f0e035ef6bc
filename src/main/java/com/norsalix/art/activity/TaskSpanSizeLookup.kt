/*
 * Makes some rows full width: for type 4 position 0 spans spanCount, for type 9 the adapter's last
 * item does, and all others take one column. For example, with 2 columns and 9 items, type 9 gives
 * position 8 a span of 2.
 */
package com.norsalix.art.activity

import androidx.recyclerview.widget.GridLayoutManager

class TaskSpanSizeLookup(private val type: Int, private val spanCount: Int, private val activity: ModuleDetailActivity) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (type) {
            4 -> if (position == 0) spanCount else 1
            9 -> if (position == activity.paintingTaskAdapter.getItemCount() - 1) spanCount else 1
            else -> 1
        }
    }
}

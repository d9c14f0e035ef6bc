/*
 * Decides how many grid columns each adapter position spans. Listed view types, an optional last
 * item and a header at position 0 take the full span count, and every other cell takes one column.
 */
package com.ixvonix.lib

import androidx.recyclerview.widget.GridLayoutManager

class PaintingSpanSizeLookup(
    private val adapter: PaintingTaskListAdapter,
    private val spanCount: Int,
    private val lastRowFullSpan: Boolean,
    private val manager: GridLayoutManager,
    private val excludeLast: Boolean,
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val viewType = adapter.getItemViewType(position)
        if (viewType == 15 ||
            viewType == 19 ||
            viewType == 20 ||
            viewType == 21 ||
            viewType == 22 ||
            viewType == 23 ||
            viewType == 24 ||
            viewType == 26 ||
            viewType == 27
        ) {
            return spanCount
        }

        // The last position is widened only when lastRowFullSpan is set, excludeLast is unset and
        // AppConfig.enableModule is on. With a span count of 2 that item then fills its row alone.
        if (lastRowFullSpan && position == manager.itemCount - 1 && !excludeLast &&
            AppConfig.enableModule
        ) {
            return spanCount
        }

        return if (adapter is BadgeQuestAdapter && adapter.showHeader && position == 0) {
            spanCount
        } else if (adapter.hasHeader && position == 0) {
            spanCount
        } else 1
    }
}

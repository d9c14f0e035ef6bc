/*
 * Span-size rule for a grid: the reward task list's last item takes the whole row, and every other
 * item takes one span.
 */
package com.ixvonix.lib;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanSizeAdapterLookup extends GridLayoutManager.SpanSizeLookup {
    public final StoryEventDialogFragment adapter;
    public final int spanCount;

    public SpanSizeAdapterLookup(StoryEventDialogFragment adapter, int spanCount) {
        super();
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        RewardFooterAdapter rewardFooterAdapter = this.adapter.rewardTaskListAdapter;
        boolean isLastItem = false;
        // With a null adapter no item counts as last, so every item gets span 1. For example, with
        // 5 items and spanCount 3, position 4 returns 3.
        if (rewardFooterAdapter != null && position == rewardFooterAdapter.getItemCount() - 1) {
            isLastItem = true;
        }
        // The last item spans the full row.
        return isLastItem ? this.spanCount : 1;
    }
}

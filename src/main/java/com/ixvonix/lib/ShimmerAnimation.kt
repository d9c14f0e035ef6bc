package com.ixvonix.lib

import androidx.core.view.isVisible
import kotlinx.coroutines.delay

/** Plays a card's "new" tag shimmer once: shown and shimmering for 1.5 s, then hidden. */
suspend fun playShimmerAnimation(holder: PaintingTaskListAdapter.PaintingTaskViewHolder) {
    val layout = holder.newShimmerLayout ?: return
    layout.isVisible = true
    layout.startShimmer()
    delay(1500L)
    layout.stopShimmer()
    layout.isVisible = false
}

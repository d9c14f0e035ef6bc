package com.ixvonix.lib

import android.content.Context

/**
 * The task detail dialog's recommend list: a header row at position 0, then the recommended
 * pictures. taskType 1 (wallpaper) uses the wallpaper cells.
 */
class TaskBriefAdapter(context: Context, taskType: Int) :
    PaintingTaskListAdapter(context, wallpaperMode = taskType == 1, spanCount = 2, hasHeader = true) {
    /** Ads and transfer cards take a whole row. */
    fun isFullSpanItem(position: Int): Boolean = position > 0 && isTransferItem(position)
}

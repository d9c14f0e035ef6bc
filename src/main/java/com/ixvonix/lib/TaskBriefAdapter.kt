package com.ixvonix.lib

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norsalix.art.model.PaintingTaskBrief

/**
 * The task detail dialog's recommend list (its header stands outside the list). taskType 1
 * (wallpaper) uses the wallpaper cells.
 */
class TaskBriefAdapter(context: Context, taskType: Int) :
    PaintingTaskListAdapter(context, wallpaperMode = taskType == 1, spanCount = 2) {
    /** Ads and transfer cards take a whole row. */
    fun isFullSpanItem(position: Int): Boolean = position > 0 && isTransferItem(position)

    /** A row that reports a tap on its picture to [listener]. */
    open class Holder(view: View) : RecyclerView.ViewHolder(view) {
        interface Listener {
            fun onTaskClick(brief: PaintingTaskBrief)
        }

        @JvmField
        var listener: Listener? = null
    }

    class ItemHolder(view: View) : Holder(view) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }
}

/*
 * Reroutes long presses on the story list's tasks to onStoryClickListener, leaving every other
 * item action with the base listener.
 */
package com.ixvonix.lib

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.norsalix.art.model.PaintingTaskBrief

/** The story category list's adapter: a click on a task goes to [onStoryClickListener]. */
class StoryCategoryAdapter(context: Context, owner: LifecycleOwner) :
    PaintingTaskListAdapter(context, spanCount = 0, lifecycleOwner = owner) {
    interface OnStoryClickListener {
        fun onStoryClick(position: Int, taskBrief: PaintingTaskBrief)
    }

    var onStoryClickListener: OnStoryClickListener? = null

    override fun actionListenerOrNull(): ItemActionListener? = itemActionListener?.let { base ->
        object : ItemActionListener by base {
            override fun onLongPress(position: Int, task: PaintingTaskBrief) {
                // onStoryClick returns Unit, never null, so the base long-press runs only when no
                // story listener is set.
                onStoryClickListener?.onStoryClick(position, task) ?: base.onLongPress(position, task)
            }
        }
    }
}

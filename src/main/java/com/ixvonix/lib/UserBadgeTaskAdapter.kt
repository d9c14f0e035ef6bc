package com.ixvonix.lib

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norsalix.art.model.PaintingTaskBrief

/** The tasks of a user badge: a task's click goes to the holder's listener. */
class UserBadgeTaskAdapter {
    class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var listener: Listener? = null
    }

    interface Listener {
        fun onTaskClicked(task: PaintingTaskBrief)
    }
}

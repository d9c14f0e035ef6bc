package com.ixvonix.lib

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** The voting dialog's picture list: the task list in two columns, bound to the dialog's lifecycle. */
class VotingTaskListAdapter(context: Context, owner: LifecycleOwner) :
    PaintingTaskListAdapter(context, spanCount = 2, lifecycleOwner = owner, title = null) {
    /** Ids of the pictures already shown from this list, as SetViewModel reports them. */
    val shownIds = HashSet<String>()

    fun addNewSet(id: String) {
        shownIds.add(id)
    }
}

/*
 * Reacts to each load state of the badge event's task list: it toggles the dialog's loading
 * spinner, then binds tasks in list order to the six slot views.
 */
package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.BadgeEventInfo
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.view.BadgeEventTaskView

/** Fills the badge event dialog's six task slots once the event's task list has loaded; a slot opens its task. */
class EventTasksObserver(
    private val fragment: BadgeEventDialogFragment,
    private val activity: FragmentActivity,
    @Suppress("UNUSED_PARAMETER") eventInfo: BadgeEventInfo,
) : Observer<Resource<List<PaintingTaskBrief>>> {
    override fun onChanged(value: Resource<List<PaintingTaskBrief>>) {
        // A fragment without a view ignores the update.
        val view = fragment.view ?: return
        view.findViewById<android.view.View>(R.id.loading).visibility =
            if (value.status == LoadState.LOADING) android.view.View.VISIBLE else android.view.View.GONE
        // No data, as while loading or after a failed load, leaves the slots as they were; the
        // spinner has already been updated above.
        val tasks = value.data ?: return
        val ids = intArrayOf(R.id.badge_event_task_1, R.id.badge_event_task_2, R.id.badge_event_task_3,
            R.id.badge_event_task_4, R.id.badge_event_task_5, R.id.badge_event_task_6)
        ids.forEachIndexed { i, id ->
            val taskView = view.findViewById<BadgeEventTaskView>(id)
            // A list shorter than six leaves the later slots with a null brief whose click does
            // nothing; tasks past the sixth are not shown.
            val brief = tasks.getOrNull(i)
            taskView.taskBrief = brief
            taskView.setOnClickListener { if (brief != null && !activity.isFinishing) fragment.openTaskFromBrief(brief) }
        }
    }
}

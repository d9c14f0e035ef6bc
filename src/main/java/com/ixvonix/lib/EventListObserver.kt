package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.PuzzleEventInfo

/**
 * Binds the puzzle event's tasks once they load: the first six fill the task slots (a slot opens
 * its task), the seventh is the poster task; then the pieces, poster and color button redraw.
 */
class EventListObserver(
    private val dialog: PuzzleEventDialog,
    private val activity: FragmentActivity,
    private val event: PuzzleEventInfo,
) : Observer<Resource<List<PaintingTaskBrief>>> {
    override fun onChanged(value: Resource<List<PaintingTaskBrief>>) {
        if (value.status == LoadState.LOADING || activity.isFinishing) return
        dialog.hideLoading()
        val tasks = value.data ?: return
        listOf(dialog.taskView1, dialog.taskView2, dialog.taskView3, dialog.taskView4, dialog.taskView5, dialog.taskView6)
            .forEachIndexed { index, view ->
                val brief = tasks.getOrNull(index)
                view.taskBrief = brief
                view.setOnClickListener { if (brief != null) dialog.onTaskClick(brief) }
            }
        dialog.taskBrief = tasks.getOrNull(6)
        dialog.refreshTaskViews()
        dialog.updateColorButton()
    }
}

package com.norsalix.art.activity

import com.norsalix.art.model.Section
import com.norsalix.art.view.PaintingTaskView

/** A tap on an open section fills it through the task's holder; SectionCompletionListener reveals it. */
class TaskViewTouch(private val activity: PaintingTaskActivity) : PaintingTaskView.TaskViewTouchListener {
    override fun onSectionTouched(section: Section) {
        activity.interstitialAd?.runSectionTask(section, SectionCompletionListener(activity))
    }
}

package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.model.ActivityCallFragmentListener

/** A start popup of the main screen (GuideCoordinator) that has no trigger in this build, like AdTicketGuideHelper. */
class CallbackWrapper(private val activity: PaintingTaskListActivity, private val listener: ActivityCallFragmentListener) : GuideProvider {
    override fun getPriority() = 1

    override fun shouldShowGuide() = false

    override fun showGuide() {}
}

package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskListActivity

/** A start popup of the main screen (GuideCoordinator) that has no trigger in this build, like AdTicketGuideHelper. */
class AdCallbackWrapper2(private val activity: PaintingTaskListActivity) : GuideProvider {
    override fun getPriority() = 2

    override fun shouldShowGuide() = false

    override fun showGuide() {}
}

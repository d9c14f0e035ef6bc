package com.ixvonix.lib

/** A start popup of the main screen (GuideCoordinator) that has no trigger in this build, like AdTicketGuideHelper. */
class AdCallback2 : GuideProvider {
    override fun getPriority() = 0

    override fun shouldShowGuide() = false

    override fun showGuide() {}
}

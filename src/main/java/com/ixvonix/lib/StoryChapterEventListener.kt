package com.ixvonix.lib

/** The story chapter guide on the library screen: its action opens the event. */
class StoryChapterEventListener(val fragment: PaintingTaskListContainerFragment, val eventId: String) :
    StoryGuideDialog.StoryGuideListener {
    override fun onAction() = fragment.openEvent(eventId, "guide")
}

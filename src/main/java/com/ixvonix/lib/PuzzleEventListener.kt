package com.ixvonix.lib

/** The puzzle event guide on the library screen: its action opens the event. */
class PuzzleEventListener(val fragment: PaintingTaskListContainerFragment, val eventId: String) :
    PuzzleEventGuideDialog.Listener {
    override fun onAction() = fragment.openEvent(eventId, "guide")
}

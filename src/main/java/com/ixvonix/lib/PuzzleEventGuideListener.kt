package com.ixvonix.lib

/** The puzzle event guide on the event tab: its action opens the event when the list knows it. */
class PuzzleEventGuideListener(val fragment: EventListFragment, val eventId: String) :
    PuzzleEventGuideDialog.Listener {
    override fun onAction() {
        EventListRepository.findEvent(eventId)?.let { fragment.showEventDialog(it, "guide") }
    }
}

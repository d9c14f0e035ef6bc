package com.ixvonix.lib

/** The badge event guide on the event tab: confirming opens the event when the list knows it. */
class BadgeEventGuideListener(val fragment: EventListFragment, val eventId: String) :
    BadgeEventGuideDialog.Callback {
    override fun onConfirm() {
        EventListRepository.findEvent(eventId)?.let { fragment.showEventDialog(it, "guide") }
    }
}

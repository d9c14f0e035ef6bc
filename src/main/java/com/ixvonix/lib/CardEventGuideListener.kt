package com.ixvonix.lib

/** The card event guide on the event tab: its action opens the event when the list knows it. */
class CardEventGuideListener(val fragment: EventListFragment, val eventId: String) :
    CardEventGuideDialog.CardEventDialogListener {
    override fun onClose() {}

    override fun onAction() {
        EventListRepository.findEvent(eventId)?.let { fragment.showEventDialog(it, "guide") }
    }
}

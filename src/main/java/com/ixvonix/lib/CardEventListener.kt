package com.ixvonix.lib

/** The card event guide on the library screen: its action opens the event. */
class CardEventListener(val fragment: PaintingTaskListContainerFragment, val eventId: String) :
    CardEventGuideDialog.CardEventDialogListener {
    override fun onClose() {}

    override fun onAction() = fragment.openEvent(eventId, "guide")
}

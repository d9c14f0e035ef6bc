package com.norsalix.art.model

/** The server's event list: every event, the card events and the theme events. */
class EventItemList(
    val allEventList: List<EventItem> = emptyList(),
    val cardEventList: List<EventItem> = emptyList(),
    val themeEventList: List<EventItem> = emptyList()
) {
    fun find(id: String?): EventItem? = allEventList.firstOrNull { it.id == id }
}

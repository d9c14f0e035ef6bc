package com.norsalix.art.model

/** The server's event list: every event, the card events, the theme events and the card, puzzle and badge events' details. */
class EventItemList(
    val allEventList: List<EventItem> = emptyList(),
    val cardEventList: List<EventItem> = emptyList(),
    val themeEventList: List<EventItem> = emptyList(),
    val cardEventInfoList: List<CardEventInfo> = emptyList(),
    val puzzleEventInfoList: List<PuzzleEventInfo> = emptyList(),
    val badgeEventInfoList: List<BadgeEventInfo> = emptyList()
) {
    fun find(id: String?): EventItem? = allEventList.firstOrNull { it.id == id }
}

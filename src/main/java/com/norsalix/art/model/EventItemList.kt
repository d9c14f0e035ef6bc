package com.norsalix.art.model

/** The server's event list: every event, the card events, the theme events, the card, puzzle and badge events' details, the stories' chapters and the story chapter events. */
class EventItemList(
    val allEventList: List<EventItem> = emptyList(),
    val cardEventList: List<EventItem> = emptyList(),
    val themeEventList: List<EventItem> = emptyList(),
    val cardEventInfoList: List<CardEventInfo> = emptyList(),
    val puzzleEventInfoList: List<PuzzleEventInfo> = emptyList(),
    val badgeEventInfoList: List<BadgeEventInfo> = emptyList(),
    val storyChapterList: List<StoryStepInfo.Chapter> = emptyList(),
    val storyChapterEventInfoList: List<StoryChapterEventInfo> = emptyList()
) {
    /** The event with that id; the scratch-card event, which the Event tab shows in a slot of its own, is looked up on its own. */
    fun find(id: String?): EventItem? = (allEventList + themeEventList).firstOrNull { it.id == id && it.type != EventType.SCRATCHCARD.type }
}

package com.ixvonix.lib

import com.norsalix.art.model.EventItem

/** What the event tab shows at one moment: the theme and card event lists and which parts are visible. */
class EventListProvider(
    val itemList: List<EventItem> = emptyList(),
    val cardEventList: List<EventItem> = emptyList(),
    val cardContainerVisibility: Boolean = false,
    val themeContainerVisibility: Boolean = false,
    val scratchcardBannerVisibility: Boolean = false,
    val showLoading: Boolean = false
)

package com.ixvonix.lib

import com.norsalix.art.model.EventState

/** Holiday events (Christmas, Thanksgiving, the movie event) as the finish screen checks them. */
object HolidayEventHelper {
    /** Whether the event is running now, by the server's event list; taskId is the picture just finished. */
    @JvmStatic
    fun matchEvent(event: String, taskId: String): Boolean =
        EventListRepository.findEvent(event)?.eventState == EventState.IN_PROGRESS
}

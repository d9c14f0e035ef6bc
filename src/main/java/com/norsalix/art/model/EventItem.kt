package com.norsalix.art.model

import java.text.SimpleDateFormat
import java.util.Locale

/** One event in the server's event list; dates are "yyyy/M/d" (as the event screens split them), the end day included. */
data class EventItem(
    val id: String? = null,
    val type: Int = 0,
    val name: String? = null,
    val description: String? = null,
    val banner: String? = null,
    val startDate: String? = null,
    val endDate: String? = null
) {
    val event: Event?
        get() = Event.of(id)

    /** The first day's start, in epoch milliseconds; null without a start date. */
    val startMillis: Long?
        get() = startDate?.let { SimpleDateFormat("yyyy/M/d", Locale.US).parse(it)?.time }

    /** The end of the last day (the end day included), in epoch milliseconds; null without an end date. */
    val endMillis: Long?
        get() = endDate?.let { SimpleDateFormat("yyyy/M/d", Locale.US).parse(it)?.time?.plus(DAY_MILLIS) }

    val eventState: EventState
        get() {
            val now = System.currentTimeMillis()
            val start = startMillis ?: 0L
            val end = endMillis ?: Long.MAX_VALUE
            return when {
                now < start -> EventState.NOT_START
                now >= end -> EventState.END
                else -> EventState.IN_PROGRESS
            }
        }

    private companion object {
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    }
}

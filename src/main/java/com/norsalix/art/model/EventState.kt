package com.norsalix.art.model

/** Where an event stands against the current time. */
enum class EventState {
    NOT_START, IN_PROGRESS, END
}

package com.norsalix.art.model

import com.coloring.book.festival.paint.by.numbers.R

/** Where the user stands in a story event: the current step and, within it, the interact layer. */
class StoryEventInfo(val eventKey: String) {
    var currentStep = 0
        private set
    var interactStep = 0
        private set

    fun nextStep() {
        currentStep++
        interactStep = 0
    }

    fun nextInteractStep() {
        interactStep++
    }

    fun reset() {
        currentStep = 0
        interactStep = 0
    }

    companion object {
        private val events = HashMap<String, StoryEventInfo>()

        /** The story event with a script for eventKey, created on first use; null without a script. */
        fun getEvent(eventKey: String?): StoryEventInfo? {
            if (eventKey == null || StoryStepInfo.getStepCount(eventKey) == 0) return null
            return events.getOrPut(eventKey) { StoryEventInfo(eventKey) }
        }

        /** The story events' sounds (raw resources); null for an event that is no story event. */
        fun getButtonClickMp3(eventKey: String?): Int? = if (Event.isStoryEvent(eventKey)) R.raw.story_button_click else null
        fun getButtonShowMp3(eventKey: String?): Int? = if (Event.isStoryEvent(eventKey)) R.raw.story_button_show else null
        fun getBgmMp3(eventKey: String?): Int? = if (Event.isStoryEvent(eventKey)) R.raw.story_bgm else null
    }
}

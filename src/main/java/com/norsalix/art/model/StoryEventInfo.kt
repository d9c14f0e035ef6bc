package com.norsalix.art.model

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

        fun getButtonClickMp3(eventKey: String?) = "story/$eventKey/button_click.mp3"
        fun getButtonShowMp3(eventKey: String?) = "story/$eventKey/button_show.mp3"
        fun getBgmMp3(eventKey: String?) = "story/$eventKey/bgm.mp3"
    }
}

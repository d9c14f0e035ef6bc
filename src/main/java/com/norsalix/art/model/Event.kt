/*
 * Wraps each known event key in one shared Event instance held by the companion, and looks events
 * up by key string. Event is a plain class with no equality of its own, so two Events with the
 * same key are different objects: compare keys, or use the instances held here.
 */
package com.norsalix.art.model

/** An event with its own screen, known by its key. */
class Event(val key: String) {
    companion object {
        val PRINCESS_EVENT = Event("princess_event")
        val FURIOUS_RACING_EVENT = Event("furious_racing")
        val MOVIE_EVENT = Event("movie_event")
        val SWIM_EVENT = Event("swim_event")
        val MOTHERS_DAY_2023 = Event("mothers_day")
        val CONSTELLATIONS_2023 = Event("constellations")
        val EASTER_2023 = Event("easter")
        val ST_PATRICK_DAY_2023 = Event("spd")
        val NATIONAL_PUPPY_DAY = Event("national_puppy_day")
        val VALENTINES_DAY_2023 = Event("valentines")
        val XMAS_JOURNEY_2022 = Event("journey")
        val CHUCKY_STORY_EVENT = Event("ChuckyStory")
        val CAR_STORY_EVENT = Event("CarStory")

        /**
         * This is the list that `of` searches, in this order. A constant left out of it can never
         * be found by its key.
         */
        private val all = listOf(PRINCESS_EVENT, FURIOUS_RACING_EVENT, MOVIE_EVENT, SWIM_EVENT,
            MOTHERS_DAY_2023, CONSTELLATIONS_2023, EASTER_2023, ST_PATRICK_DAY_2023,
            NATIONAL_PUPPY_DAY, VALENTINES_DAY_2023, XMAS_JOURNEY_2022, CHUCKY_STORY_EVENT,
            CAR_STORY_EVENT)

        /**
         * A null or unknown key gives null. Otherwise it returns the matching constant, e.g. "spd"
         * gives ST_PATRICK_DAY_2023.
         */
        fun of(key: String?): Event? = all.firstOrNull { it.key == key }

        @JvmStatic
        fun isStoryEvent(key: String?): Boolean =
            key == CHUCKY_STORY_EVENT.key || key == CAR_STORY_EVENT.key

        /**
         * Asks the chapter map held by StoryChapterEventInfo, so it is true only for keys
         * registered there when called. A null key is false without reading the map.
         */
        @JvmStatic
        fun isStoryChapterEvent(key: String?): Boolean =
            key != null && StoryChapterEventInfo.getStoryChapterInfoMap().containsKey(key)
    }
}

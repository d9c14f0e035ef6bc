package com.ixvonix.lib

/** Holds the story event screen that is shown, so new story data can make it reload. */
object StoryEventManager {
    interface StoryEventRefresher {
        fun refresh(force: Boolean)
    }

    @JvmStatic
    var storyEventRefresher: StoryEventRefresher? = null
}

package com.ixvonix.lib

import android.os.Bundle

/**
 * Keys of the fixed task lists and event ids. An instance is the analytics bridge's listener: it
 * hands each bridged event on to Analytics, with its key and value added to the parameters.
 */
class TaskListKeys : AnalyticsBridge.EventListener {
    override fun onEvent(name: String, key: String?, value: String?, params: Bundle?) {
        Analytics.logEvent((params ?: Bundle()).apply { if (key != null) putString(key, value) }, name)
    }

    companion object {
        const val BADGE_QUEST = "badge_quest"
        const val STORY_CATEGORY = "story_category"
        const val UNLIMITED = "unlimited"
        const val LIBRARY = "library"
        const val storyEventId = "story_event"
        const val badgeQuestId = "badge_quest_event"
    }
}

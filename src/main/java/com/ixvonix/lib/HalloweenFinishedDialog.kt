/*
 * Halloween version of the finished dialog. It sets the analytics prefix, fills its text views
 * using the journey stage whose stageKey matches the "key" argument, and logs an open event that
 * carries that key.
 */
package com.ixvonix.lib

import android.os.Bundle
import com.coloring.book.festival.paint.by.numbers.R

class HalloweenFinishedDialog : BaseFinishedDialog() {

    init {
        eventPrefix = "HalloweenJourney"
    }

    override fun getLayoutId(): Int = R.layout.dialog_halloween_finished

    override fun bindViews() {
        plusThreeText?.text = resources.getString(R.string.plus_three)
        val key = arguments?.getString("key") ?: ""
        // A missing or unmatched key gives a null theme, and the completed text is then formatted
        // with an empty theme name.
        val theme = JourneyStage.stages.firstOrNull { it.stageKey == key }
        completedText?.text = resources.getString(R.string.halloween_completed_theme).format(theme?.themeName ?: "")
        achievedTitleText?.text = resources.getString(R.string.daily_quest_achieved_title)
    }

    override fun trackOpen() {
        // The event name is built as prefix, then eventCategory from the base class, then
        // "_onCreate".
        val event = StringBuilder()
            .append(eventPrefix)
            .append(eventCategory)
            .append("_onCreate")
        val key = arguments?.getString("key") ?: ""
        Analytics.logEvent(Bundle().apply { putString("themeName", key) }, event.toString())
    }

}

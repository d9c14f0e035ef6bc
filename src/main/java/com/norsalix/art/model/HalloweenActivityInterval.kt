package com.norsalix.art.model

import java.util.Calendar

/** The yearly Halloween sale and journey: 15 October to 31 October, local time. */
object HalloweenActivityInterval {
    private const val START_DAY = 15
    private const val END_DAY = 31

    const val journeyDateInterval = "Oct $START_DAY - Oct $END_DAY"

    @JvmStatic
    fun isInHalloweenIAPInterval(): Boolean {
        val now = Calendar.getInstance()
        return now.get(Calendar.MONTH) == Calendar.OCTOBER &&
            now.get(Calendar.DAY_OF_MONTH) in START_DAY..END_DAY
    }
}

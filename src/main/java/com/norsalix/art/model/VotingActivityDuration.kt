package com.norsalix.art.model

import android.content.Context
import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Date

/** Voting periods from remote config, times in epoch milliseconds. */
class VotingActivityDuration(
    private val activityTime: Period? = null,
    private val themeTime: Period? = null,
    private val voteTime: Period? = null
) {
    fun getActivityTime(): Period? = activityTime
    fun getThemeTime(): Period? = themeTime
    fun getVoteTime(): Period? = voteTime

    class Period(val start: Long = 0L, val end: Long = 0L) {
        val isInDuration: Boolean
            get() = System.currentTimeMillis() in start until end

        /** The start day, as the locked-picture toast shows it. */
        val startTime: String
            get() = DateFormat.getDateInstance().format(Date(start))

        /** The period's days, e.g. "Mar 1 – 7". */
        fun getTimeString(context: Context): String = DateUtils.formatDateRange(context, start, end, DateUtils.FORMAT_SHOW_DATE)
    }
}

package com.norsalix.art.model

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
    }
}

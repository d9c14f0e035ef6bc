package com.ixvonix.lib

import java.util.Calendar

/**
 * A kind of local push: whether it is on for the last launch time, and on which day after that
 * launch (delayDays) and at what time of day (sendHour, plus getDelay() minutes) it is sent.
 */
abstract class PushType {
    abstract fun getTypeName(): String

    abstract fun isDue(lastOpen: Long): Boolean

    open val delayDays: Int
        get() = 0

    open val sendHour: Int
        get() = 0

    /** Minutes past sendHour. */
    open fun getDelay(): Int = 0

    /**
     * The first send time on or after delayDays days from lastOpen that is later than both
     * lastOpen and the last time this type was posted, or null when the push is off.
     */
    fun nextPushTime(lastOpen: Long): Long? {
        if (!isDue(lastOpen)) return null
        val lastPosted = PrefsUtils.getPreferences().getLong(getTypeName(), 0L)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = lastOpen
        calendar.add(Calendar.DAY_OF_YEAR, delayDays)
        calendar.set(Calendar.HOUR_OF_DAY, sendHour)
        calendar.set(Calendar.MINUTE, getDelay())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        while (calendar.timeInMillis <= maxOf(lastOpen, lastPosted)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        return calendar.timeInMillis
    }

    /** Remembers that this push was posted now, so the next one falls on a later day. */
    fun markPosted() = PrefsUtils.putLong(System.currentTimeMillis(), getTypeName())
}

package com.ixvonix.lib

/** The weekly reminder: sent at noon a week after the last launch, for every user. */
object ScheduledPushType : PushType() {
    override fun isDue(lastOpen: Long): Boolean = true

    override val delayDays: Int
        get() = 7

    override val sendHour: Int
        get() = 12

    override fun getTypeName(): String = "PushTypeScheduled"
}

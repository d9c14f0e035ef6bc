package com.ixvonix.lib

/** What the event screens share: the tasks whose painting screen must not be opened from them. */
object FragmentCommon {
    @JvmField
    val blockedTaskIds = HashSet<String>()

    @JvmStatic
    fun isTaskBlocked(taskId: String) = taskId in blockedTaskIds
}

package com.ixvonix.lib

/** Whether a finished picture belongs to a holiday event's pictures; a match logs the event's finish. */
object HolidayEventHelper {
    @JvmStatic
    fun matchEvent(event: String, taskId: String): Boolean {
        val matched = PrefsUtils.getStringSet(PrefsUtils.getPreferences(), "pref${event}TaskIdSet").contains(taskId)
        if (matched) {
            Analytics.logEvent(BundleUtils.bundleOf("cardName", taskId), "${event}_TaskFinish")
        }
        return matched
    }
}

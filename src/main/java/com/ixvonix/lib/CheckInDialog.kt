package com.ixvonix.lib

/** The check-in calendar: a day can be checked in, or a missed one made up through the listener. */
class CheckInDialog : BaseDialogFragment() {
    var checkInListener: CheckInListener? = null

    interface CheckInListener {
        fun onUnlockClkClicked(dayCount: Int)
    }

    /** Marks the day as checked in. */
    fun checkIn(dayCount: Int) = PrefsUtils.putBoolean("pref_check_in_day_$dayCount", true)
}

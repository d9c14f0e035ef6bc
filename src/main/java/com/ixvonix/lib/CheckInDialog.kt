/*
 * Shows one day view for each day of the current month, built from check-in flags stored in
 * preferences under keys for the year, month and day. onViewCreated reads those flags to set each
 * day's status. checkIn writes one flag, refreshes that day's view, counts this month's check-ins
 * and opens the reward dialog, whose claim adds hints through HintRewardViewModel.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.view.CheckInDayView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The check-in calendar of this month: today can be checked in (1 hint; the 7th and 15th check-in
 * of the month give 5 and 10), a missed day made up through the listener.
 */
class CheckInDialog : BaseDialogFragment() {
    var checkInListener: CheckInListener? = null

    interface CheckInListener {
        fun onUnlockClkClicked(dayCount: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_check_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val days = view.findViewById<ViewGroup>(R.id.ll_check_in_days)
        val calendar = Calendar.getInstance()
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        for (day in 1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // The status passed to setDay is 1 for a checked-in day, whatever its date, 0 for a
            // missed past day, 2 for today and 3 for a later day; with today the 10th, an
            // unchecked 5th gives 0 and the 12th gives 3.
            val status = if (isCheckedIn(day)) 1 else if (day < today) 0 else if (day == today) 2 else 3
            days.addView(CheckInDayView(view.context).apply {
                setDay(day, status)
                setOnClickListener(DispatchClickListener(0, this@CheckInDialog, view))
            })
        }
    }

    /**
     * The year and month come from the current date, with Locale.US fixing the digits, so a new
     * month starts with no check-ins.
     */
    private fun key(dayCount: Int) = "pref_check_in_" + SimpleDateFormat("yyyy_MM", Locale.US).format(Date()) + "_" + dayCount

    private fun isCheckedIn(dayCount: Int) = PrefsUtils.getPreferences().getBoolean(key(dayCount), false)

    /** Marks the day as checked in and offers its reward. */
    fun checkIn(dayCount: Int) {
        PrefsUtils.putBoolean(key(dayCount), true)
        view?.findViewById<ViewGroup>(R.id.ll_check_in_days)?.findViewWithTag<CheckInDayView>(dayCount)?.setDay(dayCount, 1)
        // Counts every checked-in day of this month rather than a streak.
        val count = (1..31).count { isCheckedIn(it) }
        val reward = when (count) { 7 -> 0; 15 -> 1; else -> 3 }
        // With no attached activity the check-in stays stored, but no reward is offered.
        val activity = activity ?: return
        CheckInRewardDialog.Creator.newInstance(reward, null).apply {
            listener = object : CheckInRewardDialog.ClaimListener {
                override fun onDismiss() {}
                override fun onClaimResult(claimed: Boolean) {
                    if (claimed) ViewModelProvider(activity, BadgeInfoViewModelFactory(activity.application, 1))[HintRewardViewModel::class.java]
                        .addHints(when (reward) { 0 -> 5; 1 -> 10; else -> 1 })
                }
            }
        }.show(childFragmentManager, "check_in_reward")
    }
}

package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * One day of the check-in calendar. Status 0 can be made up, 1 is checked in, 2 can be checked in
 * today, 3 is in the future.
 */
class CheckInDayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var status = 3
    private var dayCount = 0

    init {
        gravity = Gravity.CENTER
        minWidth = (36 * resources.displayMetrics.density).toInt()
        minHeight = minWidth
    }

    fun getStatus() = status

    fun getDayCount() = dayCount

    /** Shows the day's number, marked once checked in; the view is tagged with its day. */
    fun setDay(dayCount: Int, status: Int) {
        this.dayCount = dayCount
        this.status = status
        tag = dayCount
        text = if (status == 1) "$dayCount ✓" else dayCount.toString()
        // Checked in, today and missed days stand apart by colour; future days stay plain.
        setBackgroundColor(when (status) { 1 -> 0xFFA5D6A7.toInt(); 2 -> 0xFFFFCC80.toInt(); 0 -> 0xFFE0E0E0.toInt(); else -> 0 })
    }
}

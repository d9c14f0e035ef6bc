package com.norsalix.art.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixvonix.lib.PrefsUtils
import java.util.Calendar

/**
 * One day of the Easter check-in row. Today's day checks in; an earlier day not checked in is
 * made up (through an ad); checked and future days do nothing.
 */
class EasterCheckInDayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface Listener {
        fun onCheck(view: EasterCheckInDayView, isCheckIn: Boolean)
    }

    var month = 0
    var day = 0
    var listener: Listener? = null
    val date: String
        get() = "$month/$day"

    init {
        setOnClickListener {
            val checked = PrefsUtils.getStringSet(context, "pref2023EasterCheckInDateSet").contains(date)
            val diff = compareToToday()
            if (!checked && diff <= 0) listener?.onCheck(this, diff == 0)
        }
    }

    private fun compareToToday(): Int {
        val today = Calendar.getInstance()
        return compareValues(month * 100 + day, (today.get(Calendar.MONTH) + 1) * 100 + today.get(Calendar.DATE))
    }

    fun refresh() {
        val checked = PrefsUtils.getStringSet(context, "pref2023EasterCheckInDateSet").contains(date)
        text = if (checked) "$date ✓" else date
        alpha = if (checked || compareToToday() > 0) 0.5f else 1f
    }
}

package com.ixvonix.lib

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Date titles of the daily screen, such as "December 16". */
class DateTitleHelper private constructor() {
    val today: Day get() = Day(Date())

    class Day(private val date: Date) {
        fun title(): String = SimpleDateFormat("MMMM d", Locale.getDefault()).format(date)
    }

    companion object {
        @JvmField val instance = DateTitleHelper()
    }
}

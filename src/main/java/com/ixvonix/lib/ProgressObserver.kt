package com.ixvonix.lib

import androidx.lifecycle.Observer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Hears the shared time model. Kind 6: once the date has changed since the last value, the daily
 * list loads its tasks again (the new day adds one).
 */
class ProgressObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    private var day = today()

    private fun today() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    override fun onChanged(value: Any?) {
        val now = today()
        if (kind == 6 && now != day) {
            day = now
            (target as DailyLegacyFragment).model.loadTasks(false)
        }
    }
}

package com.ixvonix.lib

import androidx.lifecycle.Observer

/** Hears the shared time model. Kind 6: the daily list loads its tasks again (a new day may add one). */
class ProgressObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            6 -> (target as DailyLegacyFragment).model.loadTasks(false)
        }
    }
}

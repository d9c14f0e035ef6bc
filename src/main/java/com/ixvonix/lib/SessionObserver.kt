package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.ModuleDetailActivity
import java.text.DateFormat
import java.util.Date

/** Shows the time from TimeViewModel as a date; kind 0: the module screen's date line. */
class SessionObserver(private val target: Any, val kind: Int) : Observer<Long> {
    override fun onChanged(value: Long) {
        (target as ModuleDetailActivity).tvModuleDate?.text = DateFormat.getDateInstance().format(Date(value))
    }
}

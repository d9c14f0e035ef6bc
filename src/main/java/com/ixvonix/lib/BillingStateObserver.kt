package com.ixvonix.lib

import androidx.lifecycle.Observer

/** The store's product query result; kind 7: the task detail dialog redraws its recommended cards and their prices. */
class BillingStateObserver(private val target: Any, val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        (target as TaskDetailDialogFragment).adapter?.notifyDataSetChanged()
    }
}

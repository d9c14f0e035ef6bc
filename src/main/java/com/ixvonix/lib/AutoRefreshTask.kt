package com.ixvonix.lib

import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/** The empty list's one automatic refresh: loads the list again; kind tags the call site. */
class AutoRefreshTask(private val fragment: PaintingTaskListFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (fragment.isAdded) {
            fragment.showLoading()
            fragment.model.reload()
        }
    }
}

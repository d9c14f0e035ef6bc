package com.ixvonix.lib

import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/** The list's first state after its view is made: the spinner until the first items arrive; kind tags the call site. */
class InitialLoadTask(private val fragment: PaintingTaskListFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (fragment.isAdded && fragment.paintingTaskAdapter.itemCount == 0) fragment.showLoading()
    }
}

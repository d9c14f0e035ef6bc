/*
 * Smoothly scrolls the task list to its first row when present.
 */
package com.norsalix.art.activity.fragment

class ScrollToTopRunnable(private val fragment: PaintingTaskListFragment) : Runnable {
    override fun run() {
        fragment.taskRecyclerView?.smoothScrollToPosition(0)
    }
}

/*
 * Opens the task activity once the ad is closed.
 */
package com.ixvonix.lib

class OnAdCloseListener(private val taskManager: TaskDetailDialogFragment) : AdManager.AdCallback2() {
    override fun onAdClosed() {
        taskManager.openTaskActivity()
    }
}

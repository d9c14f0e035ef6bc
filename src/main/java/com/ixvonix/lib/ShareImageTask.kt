package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity

/**
 * Usable as a plain action; ShareImageObserver receives the outcome of ShareImageCallable.
 */
class ShareImageTask(private val activity: FragmentActivity, private val taskManager: TaskManager) : () -> Unit {
    override fun invoke() {
        // Build on the io scheduler, deliver the result on the main thread
        ap3(uo3(ShareImageCallable(activity, taskManager)).c(sg3.c), w6.a())
                .a(ShareImageObserver(activity, taskManager))
    }
}

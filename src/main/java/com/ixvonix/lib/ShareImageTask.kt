package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity

/**
 * Usable as a plain action; ShareImageObserver receives the outcome of ShareImageCallable.
 */
class ShareImageTask(private val activity: FragmentActivity, private val taskManager: TaskDetailDialogFragment) : () -> Unit {
    override fun invoke() {
        // Build on the io scheduler, deliver the result on the main thread
        ObserveOnSingle(SingleCreate(ShareImageCallable(activity, taskManager)).subscribeOn(SchedulerProvider.io), MainThreadScheduler.get())
                .subscribe(ShareImageObserver(activity, taskManager))
    }
}

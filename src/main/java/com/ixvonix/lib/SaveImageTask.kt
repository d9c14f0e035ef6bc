/*
 * When invoked, runs SaveImageCallable with 1 on the io scheduler and delivers its completion or
 * error to SaveImageObserver on the main thread.
 */
package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable

class SaveImageTask(
        private val activity: FragmentActivity,
        private val taskManager: TaskDetailDialogFragment
) : () -> Unit {

    override fun invoke() {
        ObserveOnCompletable(Completable.create(SaveImageCallable(1, taskManager, activity)).subscribeOn(SchedulerProvider.io), MainThreadScheduler.get())
                .subscribe(SaveImageObserver(activity, taskManager))
    }

}

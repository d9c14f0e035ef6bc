package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity

class SaveImageTask(
        private val activity: FragmentActivity,
        private val taskManager: TaskManager
) : () -> Unit {

    /**
     * SaveImageObserver receives the outcome of SaveImageCallable; each invocation starts a new
     * run.
     */
    override fun invoke() {
        ty(qy(SaveImageCallable(1, taskManager, activity)).D0(sg3.c), w6.a())
                .B0(SaveImageObserver(activity, taskManager))
    }

}

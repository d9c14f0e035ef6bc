package com.norsalix.art.activity

import com.ixvonix.lib.CompletionObserver2
import com.ixvonix.lib.Disposable

class CompletionObserver(private val activity: PaintingTaskActivity) : CompletionObserver2 {
    /**
     * The Disposable is kept on the activity so it can be disposed there.
     */
    override fun onSubscribe(d: Disposable) {
        activity.disposable = d
    }

    override fun onComplete() {
        activity.taskView.invalidate()
    }

    /**
     * Errors are swallowed, and the task view is not redrawn.
     */
    override fun onError(e: Throwable) {
        // ignore
    }
}

/*
 * Hands the Completable's Disposable to the activity on subscribe and redraws taskView on
 * completion; errors are ignored.
 */
package com.norsalix.art.activity

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class CompletionObserver(private val activity: PaintingTaskActivity) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {
        activity.disposable = d
    }

    override fun onComplete() {
        activity.taskView.invalidate()
    }

    override fun onError(e: Throwable) {
        // ignore
    }
}

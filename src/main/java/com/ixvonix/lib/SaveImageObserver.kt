/*
 * Both outcomes first hide the dialog's progress and then toast success or failure. The Disposable
 * is not kept, so this observer cannot cancel the save.
 */
package com.ixvonix.lib

import android.app.Activity
import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** Ends the task detail dialog's save: the progress goes and the result is toasted. */
class SaveImageObserver(private val activity: Activity, private val fragment: TaskDetailDialogFragment) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        fragment.hideProgress()
        ToastHelper.makeText(activity, R.string.toast_message_download_complete, Toast.LENGTH_SHORT).show()
    }

    /**
     * Every failure of the save lands here, both a missing task and a null gallery uri.
     */
    override fun onError(e: Throwable) {
        fragment.hideProgress()
        ToastHelper.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
    }
}

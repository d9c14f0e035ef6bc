package com.ixvonix.lib

import android.app.Activity
import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** Ends the task detail dialog's animation share: the progress goes, a failure is toasted. */
class GifShareCallback(private val activity: Activity, private val fragment: TaskDetailDialogFragment) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        fragment.hideProgress()
    }

    override fun onError(e: Throwable) {
        fragment.hideProgress()
        ToastHelper.makeText(activity, R.string.toast_message_share_fail, Toast.LENGTH_LONG).show()
    }
}

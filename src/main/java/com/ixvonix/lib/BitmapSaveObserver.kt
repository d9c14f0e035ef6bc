package com.ixvonix.lib

import android.app.Activity
import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

/** Ends the task detail dialog's "set as wallpaper": the progress goes and the result is toasted. */
class BitmapSaveObserver(private val activity: Activity, private val fragment: TaskDetailDialogFragment) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        fragment.hideProgress()
        ToastHelper.makeText(activity, R.string.toast_message_set_complete, Toast.LENGTH_SHORT).show()
    }

    override fun onError(e: Throwable) {
        fragment.hideProgress()
        ToastHelper.makeText(activity, R.string.toast_message_set_failed, Toast.LENGTH_SHORT).show()
    }
}

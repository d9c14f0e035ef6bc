/*
 * Consumes the Uri a Single emits, such as ShareImageSource's, and hides the dialog's progress
 * view on either outcome; unlike ShareImageObserver it starts the chooser without a request code
 * and records no share target.
 */
package com.ixvonix.lib

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Ends the share of a finished picture: hides the progress, then opens the share sheet or says it failed. */
class ShareResultObserver(private val activity: FragmentActivity, private val dialog: ShareDialog) : SingleObserver<Uri> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(uri: Uri) {
        dialog.progressView.visibility = View.GONE
        // The read-grant flag lets the chosen app open the content URI without access to the file
        // itself.
        val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }

    override fun onError(e: Throwable) {
        dialog.progressView.visibility = View.GONE
        ToastHelper.makeText(activity, R.string.toast_message_share_fail, 0).show()
    }
}

/*
 * Finishes the film reward's share once the Single it is subscribed to ends. Each outcome first
 * hides the loading view on activity. Success passes the URI to the system chooser; failure shows
 * a short toast on toastActivity.
 */
package com.ixvonix.lib

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.MovieRewardActivity
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Ends the film reward's share: hides the loading view, then opens the share sheet or says it failed. */
class MovieShareObserver(private val activity: MovieRewardActivity, private val toastActivity: MovieRewardActivity) :
    SingleObserver<Uri> {
    /**
     * Nothing is kept from the subscription, so the share cannot be cancelled through this
     * observer.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(uri: Uri) {
        activity.setLoadingVisible(false)
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI, which it could
        // not open otherwise.
        val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A null title leaves the chooser with its default heading.
        activity.startActivity(Intent.createChooser(send, null))
    }

    override fun onError(e: Throwable) {
        activity.setLoadingVisible(false)
        ToastHelper.makeText(toastActivity, R.string.toast_message_share_fail, Toast.LENGTH_SHORT).show()
    }
}

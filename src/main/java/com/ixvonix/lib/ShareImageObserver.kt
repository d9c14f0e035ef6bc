/*
 * Takes the cache path a Single emits, such as the copy ShareImageCallable writes, and hands that
 * file to other apps as a content URI.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import com.coloring.book.festival.paint.by.numbers.R
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.File

/** Offers the copied picture through the share chooser (request code 112), or toasts the failure. */
class ShareImageObserver(private val activity: Activity, private val fragment: TaskDetailDialogFragment) : SingleObserver<String> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(path: String) {
        // Progress is hidden first on both outcomes, so the dialog's spinner ends whether the
        // chooser opens or the share fails.
        fragment.hideProgress()
        val uri = FileProvider.getUriForFile(activity, ShareUtils.getFileProviderAuthority(activity), File(path))
        val intent = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Set before the chooser starts, so the field already names this picture when the result
        // for request code 112 comes back.
        ShareUtils.shareTarget = uri
        activity.startActivityForResult(Intent.createChooser(intent, null), 112)
    }

    override fun onError(e: Throwable) {
        fragment.hideProgress()
        ToastHelper.makeText(activity, R.string.toast_message_share_fail, Toast.LENGTH_SHORT).show()
    }
}

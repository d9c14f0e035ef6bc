/*
 * Handles the outcome of a login. On success it may open the upload dialog, logs the result and
 * starts a sync; on failure it shows a toast and logs. Both paths read extraTag to fill the from
 * field and then clear it, so only the login that followed the upload button opens the dialog.
 */
package com.norsalix.art.activity.fragment

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.LoginManager
import com.ixvonix.lib.ToastHelper
import com.ixvonix.lib.UploadDialogFragment

class LoginResultCallback(private val activity: FragmentActivity, private val fragment: PaintingTaskListFragment) : LoginManager.LoginCallback {
    override fun onLoginSucceeded() {
        if (fragment.extraTag == "click_upload_button") {
            val fragmentManager = activity.supportFragmentManager
            // Not cancelable, so back press or an outside touch can't dismiss the upload dialog.
            val dialogFragment = UploadDialogFragment().apply { isCancelable = false }
            dialogFragment.show(fragmentManager, "upload_dialog")
        }

        // log
        val bundle = Bundle()
        val from = if (fragment.extraTag == "click_upload_button") {
            "upload"
        } else {
            ""
        }
        bundle.putString("from", from)
        bundle.putString("result", "success")
        Analytics.logEvent(bundle, "Login_onCreate")
        fragment.extraTag = null

        // The sync state is set to SYNCING before the sync starts; LoginSyncCallback sets it to
        // FAILED if the sync fails.
        FeatureInstaller.setSyncState(activity, "SYNCING")
        FeatureInstaller.startSync(activity, LoginSyncCallback(activity, fragment))
    }

    override fun onLoginFailed() {
        ToastHelper.makeText(activity, fragment.getString(R.string.log_in_failed), Toast.LENGTH_LONG).show()

        // log
        val bundle = Bundle()
        val from = if (fragment.extraTag == "click_upload_button") {
            "upload"
        } else {
            ""
        }
        bundle.putString("from", from)
        bundle.putString("result", "fail")
        Analytics.logEvent(bundle, "Login_onCreate")
        fragment.extraTag = null
    }
}

/*
 * Receives sync outcomes after login and acts through the fragment's current activity: it syncs
 * with or without a prompt, retries the login, or reports failure.
 */
package com.norsalix.art.activity.fragment

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.LoginManager
import com.ixvonix.lib.SyncProgressCallback
import com.ixvonix.lib.ToastHelper

class LoginSyncCallback(private val activity: FragmentActivity, private val fragment: PaintingTaskListFragment) : FeatureInstaller.SyncCallback {

    override fun onSyncWithPrompt() {
        // Each handler does nothing once the fragment is detached and its activity is null.
        if (fragment.activity != null) {
            FeatureInstaller.syncData(fragment.activity!!, SyncProgressCallback(fragment.activity!!), true)
        }
    }

    override fun onSyncSilently() {
        if (fragment.activity != null) {
            FeatureInstaller.syncData(fragment.activity!!, SyncProgressCallback(fragment.activity!!), false)
        }
    }

    override fun onRetry() {
        if (fragment.activity != null) {
            // A retry starts a new login, and a successful login then starts another sync with a
            // fresh LoginSyncCallback.
            LoginManager.startLogin(fragment.activity!!, LoginResultCallback(fragment.activity!!, fragment))
        }
    }

    override fun onFailure(e: Throwable) {
        e.message
        ToastHelper.makeText(activity, fragment.getString(R.string.log_in_failed), Toast.LENGTH_LONG).show()
        FeatureInstaller.setSyncState(activity, "FAILED")
    }
}

package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.SettingsActivity

/** After a log-out from settings: the account is no longer synced and the log-out row goes away. */
class SettingsLogOutListener(private val activity: SettingsActivity) : LogOutDialog.LogoutCallback {
    override fun onLogout() {
        FeatureInstaller.setSyncState(activity, "NONE")
        activity.tvLogOut.visibility = View.GONE
    }
}

package com.ixvonix.lib

import android.app.Activity

/** Shows the rate-us dialog once, after a painting is finished, and syncs that it was shown. */
object RateUsDialogHelper {
    @JvmStatic
    fun show(activity: Activity, syncType: String) {
        ViewLocator.type = 1
        ViewLocator.locate(activity)
        PrefsUtils.putBoolean(activity, "prefRateUsDialogShowed", true)
        FeatureInstaller.syncData(activity, syncType)
    }
}

package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity

/**
 * Progress of a full sync started from a screen. FeatureInstaller stores the state and the sync
 * time and publishes them through syncStatus, which the account views observe; this callback
 * writes the steps to the log.
 */
class SyncProgressCallback(private val activity: FragmentActivity) : FeatureInstaller.ProgressCallback {
    override fun onProgress(percent: Int) {
        android.util.Log.d("Sync", "${activity.javaClass.simpleName}: $percent%")
    }

    override fun onSynced(time: Long) {
        android.util.Log.d("Sync", "${activity.javaClass.simpleName}: synced at $time")
    }
}

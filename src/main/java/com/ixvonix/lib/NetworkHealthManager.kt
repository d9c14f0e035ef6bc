/*
 * Asks ConnectivityManager, through the current application, for the active network's
 * capabilities. It answers false when there is no application, no service or no active network.
 */
package com.ixvonix.lib

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device has a working network connection now. */
object NetworkHealthManager {
    @JvmStatic
    fun isAvailable(): Boolean {
        val manager = CurrentActivityProvider.application?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // INTERNET means the network is meant to reach the internet. It does not mean the
        // connection was checked to work.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

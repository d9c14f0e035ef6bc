package com.ixvonix.lib

/** Hears the load state of each ad unit. */
interface AdStateListener {
    fun onStateChanged(adUnitId: String, state: AdState)
}

package com.ixvonix.lib

/** Hears the load state of each ad unit. */
interface Logger2 {
    fun onStateChanged(adUnitId: String, state: AdState)
}

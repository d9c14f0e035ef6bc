package com.ixvonix.lib

/** A MAX full-screen ad (rewarded or interstitial) of one placement. */
abstract class AdController2 {
    /** The unit id of the ad last requested. */
    @JvmField var loadedAdUnitId: String? = null

    abstract fun show(callback: AdManager.AdCallback2?)

    abstract fun isReady(): Boolean

    /** The unit and its state, for the ad log. */
    fun getLogTag() = "$loadedAdUnitId ready=${isReady()}"
}

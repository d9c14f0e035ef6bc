package com.ixvonix.lib

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity

/** One full-screen ad unit of an ad space ([AdConfigHolder]): loads, tells whether it is ready, shows. */
abstract class FullscreenAd(@JvmField val adUnitId: String) {
    /** Failed loads since the last successful one. */
    @JvmField var retryAttempt = 0.0

    abstract fun loadAd(activity: Activity)

    /** Loads the ad; [callback] hears of the load or its failure. */
    abstract fun load(activity: Activity, callback: AdManager.AdCallback2?)

    abstract fun show(activity: FragmentActivity, callback: AdManager.AdCallback2?)

    abstract fun isLoaded(): Boolean

    fun onLoadStarted() {
        Log.d("FullscreenAd", "load $adUnitId")
    }

    fun onShown() {
        Log.d("FullscreenAd", "show $adUnitId")
    }

    fun onLoadFailed(activity: Activity, message: String?, callback: AdManager.AdCallback2?) {
        retryAttempt++
        callback?.onAdLoadFailed(message)
    }
}

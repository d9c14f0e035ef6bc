package com.ixvonix.lib

import android.app.Application
import android.util.Log

/** The app's logger callback, kept by [LoggerHolder]: ad units' load states go to the log. */
class AppLoggerCallback(private val application: Application) : AdStateListener {
    override fun onStateChanged(adUnitId: String, state: AdState) {
        Log.d(application.packageName, "ad unit $adUnitId: $state")
    }
}

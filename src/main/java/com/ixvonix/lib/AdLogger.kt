package com.ixvonix.lib

import android.util.Log

/** Writes the ad layer's debug lines to the log. */
object AdLogger {
    @JvmStatic
    fun log(message: String) {
        Log.d("AdLogger", message)
    }
}

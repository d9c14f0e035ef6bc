package com.ixvonix.lib

import android.content.Context
import java.lang.ref.WeakReference

/** Debug switches of the ad layer. */
object DebugFlags2 {
    /** The application context, set when the app starts. */
    @JvmField var contextRef: WeakReference<Context>? = null
    /** Shows the ad unit id with each ad. */
    @JvmField var showAdId = false
    /** Writes the interstitial steps to the log. */
    @JvmField var enabled = false
}

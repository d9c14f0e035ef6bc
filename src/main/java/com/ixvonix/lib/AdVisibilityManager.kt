package com.ixvonix.lib

/** Where the painting screen's ad area is shown or hidden. */
object AdVisibilityManager {
    /** Told each time the ad area is shown or hidden. */
    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    /** Tells [listener] whether the ad area shows: while ads are on (off for subscribers and ad-ticket holders). */
    @JvmStatic
    fun update(listener: VisibilityListener) = listener.onVisibilityChanged(AdFlags.adsEnabled)
}

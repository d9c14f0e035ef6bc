package com.ixvonix.lib

/** Where the painting screen's ad area is shown or hidden. */
object AdVisibilityManager {
    /** Told each time the ad area is shown or hidden. */
    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }
}

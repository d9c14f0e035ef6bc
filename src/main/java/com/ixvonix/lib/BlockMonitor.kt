package com.ixvonix.lib

/** The main-thread block monitor; [started] tells whether its looper printer is installed. */
class BlockMonitor private constructor() {
    @JvmField
    var started = false

    companion object {
        private val monitor by lazy { BlockMonitor() }

        fun getInstance(): BlockMonitor = monitor
    }
}

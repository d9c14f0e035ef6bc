package com.ixvonix.lib

/** Debug switches of the app. */
object DebugFlags {
    /** Writes the rewarded ad steps to the log and shows the log-out row in settings. */
    @JvmField var enabled = false
    /** True in the process that runs the app for the first time. */
    @JvmField var isFirstSession = false
}

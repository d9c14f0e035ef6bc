package com.ixvonix.lib

/** Where the block monitor reports its events: the app's analytics. */
object BlockCanaryAnalytics {
    @JvmField
    val tracker = Analytics
}

package com.ixvonix.lib

import android.content.Context

/** What the running block monitor works with: the application context and its options. */
object BlockMonitorContext {
    @JvmField
    var appContext: Context? = null

    @JvmField
    var options: MonitorOptions? = null
}

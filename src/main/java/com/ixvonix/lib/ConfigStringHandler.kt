package com.ixvonix.lib

/** Acts on a configuration string from [ConfigStrings]: it is logged as an analytics event of that name. */
object ConfigStringHandler {
    @JvmStatic
    fun handle(value: String) = Analytics.logEvent(value)
}

package com.ixvonix.lib

/** The app's logger settings, set when the app starts. */
object LoggerHolder {
    var callback: AppLoggerCallback? = null
    var lowMemoryDevice = false
}

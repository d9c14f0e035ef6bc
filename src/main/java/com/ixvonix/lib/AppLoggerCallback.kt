package com.ixvonix.lib

import android.app.Application

/** The app's logger callback, kept by [LoggerHolder]. */
class AppLoggerCallback(private val application: Application)

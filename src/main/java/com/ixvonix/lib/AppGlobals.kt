package com.ixvonix.lib

import android.content.Context

/** The application context, set when the app starts. */
object AppGlobals {
    lateinit var context: Context
}

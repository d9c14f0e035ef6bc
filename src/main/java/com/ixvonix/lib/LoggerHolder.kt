package com.ixvonix.lib

/** What the ad units report to, set when the app starts. */
object LoggerHolder {
    /** Hears each unit's load state. */
    @JvmField var callback: AdStateListener? = null

    /** The device has little memory (PaintingApplication.lowMemoryDevice). */
    @JvmField var lowMemoryDevice = false
}

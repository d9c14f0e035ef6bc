package com.ixvonix.lib

/** Ad-space settings: with a fixed frequency the spaces ignore the remote show-every-n values (a debug switch). */
object AdSettings {
    @JvmStatic var isFixedFrequency = false
}

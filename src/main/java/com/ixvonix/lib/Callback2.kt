package com.ixvonix.lib

/** Callbacks that are handed a provider once its value is available. */
interface Callback2 {
    fun interface Handler {
        fun handle(provider: AvailabilityResult<*>)
    }
}

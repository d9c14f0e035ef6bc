package com.ixvonix.lib

/** A provider set only once, later; the handler waiting for it is called when it arrives. */
class OnceProvider(@JvmField var handler: Callback2.Handler?) {
    @JvmField @Volatile var provided: AvailabilityResult<*> = NOT_PROVIDED

    companion object {
        @JvmField val NOT_PROVIDED: AvailabilityResult<Any?> = AvailabilityResult { null }
    }
}

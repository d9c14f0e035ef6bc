package com.ixvonix.lib

/** Deferred mode: the painting screen loads its hint and finish ads when it needs them, not when it opens. */
object AdLoadPolicy {
    @JvmField var deferLoading = false
}

package com.ixvonix.lib

/** A mutable int shared with a posted runnable (Kotlin's captured-variable box). */
class IntHolder {
    @JvmField var value = 0
}

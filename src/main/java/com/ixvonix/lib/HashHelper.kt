package com.ixvonix.lib

/** Hash codes of primitive values, as Kotlin's data classes compute them. */
object HashHelper {
    @JvmStatic
    fun hash(value: Int): Int = value.hashCode()
}

package com.ixvonix.lib

/** Builds an analytics event name from its place prefix, place suffix and action parts. */
object EventNames {
    @JvmStatic
    fun join(prefix: String, suffix: String, action: String): String = prefix + suffix + action
}

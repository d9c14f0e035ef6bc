package com.ixvonix.lib

/** An exception that carries only a message for the user. */
open class MessageException(message: String?) : RuntimeException(message)

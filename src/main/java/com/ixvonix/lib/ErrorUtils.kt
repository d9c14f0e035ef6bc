package com.ixvonix.lib

import io.reactivex.exceptions.Exceptions

/** RxJava's fatal-error check. */
object ErrorUtils {
    @JvmStatic
    fun throwIfFatal(e: Throwable) = Exceptions.throwIfFatal(e)
}

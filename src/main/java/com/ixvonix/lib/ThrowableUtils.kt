package com.ixvonix.lib

import io.reactivex.internal.util.ExceptionHelper

/** RxJava's exception wrapping: errors are thrown as they are, checked exceptions wrapped. */
object ThrowableUtils {
    @JvmStatic
    fun wrap(e: Throwable): RuntimeException = ExceptionHelper.wrapOrThrow(e)
}

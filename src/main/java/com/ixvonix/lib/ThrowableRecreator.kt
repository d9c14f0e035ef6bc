/*
 * Recreates a throwable through a reflected (message, cause) constructor with the original as
 * cause, returning null on any failure.
 */
package com.ixvonix.lib

import java.lang.reflect.Constructor

internal class ThrowableRecreator(
    private val constructor: Constructor<*>,
) : Function1<Throwable, Throwable?> {
    override fun invoke(e: Throwable): Throwable? = runCatching {
        (constructor.newInstance(e.message, e) as Throwable)
    }.getOrNull()
}

package com.ixvonix.lib

import java.lang.reflect.Constructor
import kotlin.Result

/**
 * Creates a throwable through its no-arg constructor and sets the given exception as its cause.
 * Returns null when the instance cannot be created.
 */
class NoArgConstructorFactory(val throwableConstructor: Constructor<*>) : (Throwable) -> Throwable? {
    override fun invoke(e: Throwable): Throwable? {
        val t: Result<Throwable> = Result.runCatching {
            val t = throwableConstructor.newInstance() as Throwable
            t.initCause(e)
            t
        }
        // Any failure gives null, whether the constructor throws or initCause throws because a
        // cause is already set.
        if (t.isFailure) return null
        return t.getOrNull()!!
    }
}

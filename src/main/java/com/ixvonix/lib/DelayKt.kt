package com.ixvonix.lib

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/** Job creation and the hex identity used in coroutine debug strings. */
object DelayKt {
    @JvmStatic
    fun createJob(): CompletableJob = Job()

    @JvmStatic
    fun identityHash(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
}

package com.ixvonix.lib

import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** A supervisor job: a failing child does not cancel its siblings. */
object SupervisorJobs {
    @JvmStatic
    fun create(): CoroutineContext = SupervisorJob()
}

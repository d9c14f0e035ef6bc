package com.ixvonix.lib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts the poster share on the main thread, outside any screen's lifecycle. */
internal object CoroutineHelper {
    @JvmStatic
    fun launch(task: SharePosterSuspend): Job = CoroutineScope(Dispatchers.Main).launch { task() }
}

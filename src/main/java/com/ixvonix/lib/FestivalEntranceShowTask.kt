package com.ixvonix.lib

import com.norsalix.art.view.FestivalEntranceView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Shows the festival entrance; the container launches it on Dispatchers.Main. */
class FestivalEntranceShowTask(private val view: FestivalEntranceView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.show()
    }
}

package com.ixvonix.lib

import com.norsalix.art.view.FestivalEntranceView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Hides the festival entrance; the container launches it on Dispatchers.Main. */
class FestivalEntranceHideTask(private val view: FestivalEntranceView, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.hide()
    }
}

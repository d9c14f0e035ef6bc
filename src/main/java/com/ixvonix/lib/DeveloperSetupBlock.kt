package com.ixvonix.lib

import com.norsalix.art.activity.DeveloperActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Runs once the developer screen is set up: the app is in developer mode from then on. */
class DeveloperSetupBlock(continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeveloperActivity.developerMode = true
    }
}

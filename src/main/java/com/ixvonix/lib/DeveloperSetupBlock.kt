package com.ixvonix.lib

import com.norsalix.art.activity.DeveloperActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs once the developer screen is set up. As the screen shows its password panel again on each
 * opening, developer mode starts off until the password is entered (DeveloperActionListener kind 1).
 */
class DeveloperSetupBlock(continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeveloperActivity.developerMode = false
    }
}

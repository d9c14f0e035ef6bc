package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.ScratchcardEventActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Keeps the scratch-card reward overlay up for a moment, then hides it on the main thread. */
class ShowRewardJob(
    private val activity: ScratchcardEventActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500)
        withContext(Dispatchers.Main) { activity.vReward.visibility = View.GONE }
    }
}

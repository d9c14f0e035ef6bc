/*
 * Waits two seconds, then hides the scratchcard dialog's reward view on the main thread.
 */
package com.ixvonix.lib

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ScratchcardRewardDialog.showReward() {

    delay(2000)
    withContext(Dispatchers.Main) {
        vReward.visibility = View.GONE
    }
}

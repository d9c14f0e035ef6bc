/*
 * Hides the store fragment's reward notice after suspending for one second.
 */
package com.ixvonix.lib

import android.view.View
import kotlinx.coroutines.delay

suspend fun RewardNotifyContinuation(fragment: ChristmasStoreFragment) {
    delay(1000L)
    fragment.rewardNotifyView.visibility = View.GONE
}

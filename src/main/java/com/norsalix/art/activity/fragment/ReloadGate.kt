package com.norsalix.art.activity.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Every emission runs showFirstItemAd, whether it is true or false.
 */
class ReloadGate(private val owner: CoroutineScope, private val fragment: PaintingTaskListFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored; the refresh only runs while the collecting scope is active
        if (owner.isActive) {
            with(PaintingTaskListFragment) { fragment.showFirstItemAd() }
        }
    }
}

package com.norsalix.art.activity.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * Each call to b shows the first-item ad again, so every emission repeats it.
 */
class RefreshOnEnableGate(private val owner: CoroutineScope, private val fragment: PaintingTaskListFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The emitted value is ignored; the refresh only runs while the collecting scope is active
        if (owner.isActive) {
            with(PaintingTaskListFragment) { fragment.showFirstItemAd() }
        }
    }
}

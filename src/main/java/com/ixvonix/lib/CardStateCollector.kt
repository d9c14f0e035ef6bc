package com.ixvonix.lib

import kotlinx.coroutines.flow.FlowCollector

/** Once the card events have loaded, marks the container's card list loaded and tries the collect hint. */
class CardStateCollector(private val fragment: PaintingTaskListContainerFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.isCardListLoaded = true
            fragment.showCollectHint()
        }
    }
}

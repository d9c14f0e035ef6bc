package com.ixvonix.lib

import android.os.MessageQueue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

/** Once the main queue is idle, loads the card events; their first successful load sets the container's card state. Runs once. */
class CardIdleHandler(private val activity: FragmentActivity, private val fragment: PaintingTaskListContainerFragment) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        if (fragment.view != null) {
            CardEventRegistry.eventListRepository.value.eventList.observe(fragment.viewLifecycleOwner, Observer { result ->
                if (result.status == LoadState.SUCCESS) fragment.cardViewModel.cardState.value = true
            })
            CardEventRegistry.reloadCardEvents()
        }
        return false
    }
}

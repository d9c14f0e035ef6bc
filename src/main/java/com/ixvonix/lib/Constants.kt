package com.ixvonix.lib

import com.norsalix.art.view.AutoScrollRecyclerView
import java.util.TimerTask

/** The auto-scrolling list's timer tick: each run posts one scroll step (DeferredAction kind 16) to the list. */
class Constants(private val recyclerView: AutoScrollRecyclerView) : TimerTask() {
    override fun run() {
        value++
        recyclerView.post(DeferredAction(recyclerView, 16))
    }

    companion object {
        /** Ticks run so far. */
        @JvmField var value = 0
    }
}

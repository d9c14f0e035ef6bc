package com.ixvonix.lib

import androidx.viewpager2.widget.ViewPager2

/** An auto-advancing slider. */
class SliderAdapter {
    /** Holds the slider's pager; each tick (DeferredAction kind 17) moves it one page on, wrapping at the end. */
    class SliderHolder(private val pager: ViewPager2) {
        fun onTick() {
            value++
            val count = pager.adapter?.itemCount ?: 0
            if (count > 0) pager.currentItem = (pager.currentItem + 1) % count
        }

        companion object {
            /** Ticks run so far. */
            @JvmField var value = 0
        }
    }
}

package com.ixvonix.lib

import android.view.View
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.ModuleEventFinishActivity

/** Runs once the module reward screen is laid out: the gift squeezes from its bottom edge. */
class DelayedRunnable(private val activity: ModuleEventFinishActivity, private val kind: Int) : Runnable {
    override fun run() {
        val gift = activity.findViewById<View>(R.id.iv_animation_gift)
        gift.pivotY = gift.height.toFloat()
    }
}

package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.PaintingTaskActivity

/** Shows the double-hints gift icon, which opens at [progress] percent of the painting. */
class GiftIconRunnable(private val activity: PaintingTaskActivity, private val progress: Int) : Runnable {
    override fun run() {
        activity.ivGift.visibility = View.VISIBLE
    }
}

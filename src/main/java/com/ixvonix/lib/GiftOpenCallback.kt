package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskActivity

/** The gift is open: the double hints are offered as soon as the hint ad is ready. */
class GiftOpenCallback(private val activity: PaintingTaskActivity) : Runnable {
    override fun run() {
        AdConfig.loadAd(activity, "hint", PaintingTaskActivity.hintAdLocations, true)
        activity.pendingHintTimer = true
        activity.hintGuideCountDown.cancel()
        activity.hintGuideCountDown.start()
    }
}

package com.ixvonix.lib

import com.norsalix.art.activity.MovieNextActivity
import com.norsalix.art.model.PaintingTaskBrief

/**
 * The film event's next-picture unlock through an ad shown by location: closing the ad opens the
 * painting screen on [brief]; no reward is checked. The unlock ad is loaded again first.
 */
class MovieUnlockAdCallback(private val activity: MovieNextActivity, private val brief: PaintingTaskBrief) : AdManager.AdCallback2() {
    override fun onAdClosed() {
        AdManager.loadAd(activity, "unlock")
        activity.startPainting(brief)
    }
}

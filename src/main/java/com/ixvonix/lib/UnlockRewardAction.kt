package com.ixvonix.lib

import com.norsalix.art.activity.MovieNextActivity
import com.norsalix.art.model.PaintingTaskBrief

/**
 * The film event's next-picture unlock through the queued reward flow: once the unlock ad closes
 * after its reward, the painting screen opens on [brief]; the unlock ad is loaded again on every close.
 */
class UnlockRewardAction(private val activity: MovieNextActivity, private val brief: PaintingTaskBrief) : AdManager.AdCallback2() {
    private var rewarded = false

    override fun onRewarded(rewardType: Int, message: String?) {
        rewarded = true
    }

    override fun onAdClosed() {
        AdManager.loadAd(activity, "unlock")
        if (rewarded) activity.startPainting(brief)
    }
}

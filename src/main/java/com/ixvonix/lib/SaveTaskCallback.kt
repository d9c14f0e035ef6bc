package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskActivity

/** A save asked for by source: the holder counts as unchanged and the save is logged with its source. */
class SaveTaskCallback(private val activity: PaintingTaskActivity, private val source: String) : BadgeRepository.SaveCallback {
    override fun onSaved(shouldShowAd: Boolean) {
        activity.interstitialAd?.changed = false
        Analytics.logEvent(BundleUtils.bundleOf("from", source), "PaintingTaskActivity_Save")
    }
}

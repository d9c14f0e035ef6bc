package com.ixvonix.lib

import com.norsalix.art.model.PaintingTaskBrief

/**
 * The daily list's unlock through an ad shown by location: closing the ad unlocks [task]; no
 * reward is checked. The unlock ad is loaded again first.
 */
class UnlockAdCallback(
    private val fragment: DailyLegacyFragment,
    private val listener: DailyLegacyFragment.TaskCardClickListener,
    private val task: PaintingTaskBrief
) : AdManager.AdCallback2() {
    override fun onAdClosed() {
        listener.markShownEnterAd(task.id, false)
        fragment.setLoadingAdVisible(false)
        fragment.activity?.let { AdManager.loadAd(it, "unlock") }
        AdEvents.logEvent(listener.getUnlockKey(task))
        listener.openTaskDirectly(task)
    }
}

package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskListActivity

/** The claimed Halloween daily hint: one hint is added and the reward notice shows it. */
class HalloweenClaimListener(private val activity: PaintingTaskListActivity) : HalloweenDailyHintDialog.OnClaimListener {
    override fun onClaim() {
        activity.hintRewardViewModel.addHints(1)
        PaintingTaskListActivity.IntentFactory.showRewardNotify(activity, 1)
    }
}

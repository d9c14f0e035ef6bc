package com.ixvonix.lib

import com.norsalix.art.activity.ModuleEventColorNextActivity

/** The next task's unlock ad from the ad locations: the task opens once the ad rewarded and closed. */
class NextTaskRewardCallback(private val activity: ModuleEventColorNextActivity, private val taskId: String) : AdManager.AdCallback2() {
    private var rewarded = false

    override fun onRewarded(rewardType: Int, message: String?) {
        rewarded = true
    }

    override fun onAdClosed() {
        if (rewarded) activity.openNextTask(taskId)
    }
}

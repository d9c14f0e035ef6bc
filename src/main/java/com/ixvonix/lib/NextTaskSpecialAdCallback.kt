package com.ixvonix.lib

import com.norsalix.art.activity.ModuleEventColorNextActivity

/** The next task's special-card reward ad: once the ad rewarded and closed, the task opens. */
class NextTaskSpecialAdCallback(
    private val activity: ModuleEventColorNextActivity,
    private val rewarded: BooleanHolder,
    private val taskId: String,
) : AdManager.AdCallback2() {
    override fun onRewarded(rewardType: Int, message: String?) {
        rewarded.value = true
    }

    override fun onAdClosed() {
        if (rewarded.value) activity.openNextTask(taskId)
    }
}

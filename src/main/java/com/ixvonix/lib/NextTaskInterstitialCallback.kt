package com.ixvonix.lib

import com.norsalix.art.activity.ModuleEventColorNextActivity

/** The next task's unlock interstitial: the task opens once the ad closes or fails to show. */
class NextTaskInterstitialCallback(private val activity: ModuleEventColorNextActivity, private val taskId: String) : AdManager.AdCallback2() {
    override fun onAdFailedToShow(code: Int, message: String?) = activity.openNextTask(taskId)

    override fun onAdClosed() = activity.openNextTask(taskId)
}

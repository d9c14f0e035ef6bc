package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** The finish interstitial closed: the daily quest reward may open now. */
class FinishAdListener(private val activity: TaskFinishedWithRecommendListActivity) : AdManager.AdCallback2() {
    override fun onAdClosed() {
        TaskFinishedWithRecommendListActivity.finishAdShown = false
        activity.checkDailyQuestReward()
    }
}

package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** After the continue ad (or at once without one): opens the chosen picture, or leaves the finish screen. */
class ContinueAdCallback(
    private val next: OpenTaskAction?,
    private val activity: TaskFinishedWithRecommendListActivity
) : AdManager.AdCallback2() {
    override fun onAdClosed() {
        if (next != null) {
            next.run()
        } else {
            activity.finishAndNavigate()
        }
    }
}

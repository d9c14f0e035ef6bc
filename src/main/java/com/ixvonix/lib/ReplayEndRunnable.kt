package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/**
 * Posted when the finish screen's replay has drawn its last section: the preview keeps the full
 * picture, and the replay rewinds onto a fresh contour frame, so the video controller plays it
 * again from the start.
 */
class ReplayEndRunnable(private val activity: TaskFinishedWithRecommendListActivity) : Runnable {
    override fun run() {
        activity.animFrameIndex = 0
        activity.previewRenderer?.prepare(activity)
    }
}

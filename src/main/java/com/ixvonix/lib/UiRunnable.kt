package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** Shows the finished page's preview state on its video controller (selected while the preview plays); [kind] 12 is the only one. */
class UiRunnable(private val activity: TaskFinishedWithRecommendListActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.ivVideoController?.isSelected = activity.isPreviewPlaying
    }
}

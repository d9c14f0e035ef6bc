package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskActivity

/** Kind 8: the painting's story progress bar follows the picture's progress in percent. */
class ProgressUpdateRunnable(private val kind: Int, private val activity: PaintingTaskActivity, private val progress: IntHolder) : Runnable {
    override fun run() {
        activity.storyProgressBar?.setProgress(progress.value / 100f)
    }
}

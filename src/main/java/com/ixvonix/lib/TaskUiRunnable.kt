package com.ixvonix.lib

import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/**
 * Preview steps posted to the UI thread: [kind] 14 ends the colouring preview (task detail dialog
 * or finish screen), 22 shows the detail dialog's preview state on its video controller.
 */
class TaskUiRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            14 -> if (target is TaskDetailDialogFragment) target.stopPreview()
                else (target as TaskFinishedWithRecommendListActivity).stopPreviewAnimation()
            22 -> (target as TaskDetailDialogFragment).let { it.videoControl?.isSelected = it.previewRunning }
        }
    }
}

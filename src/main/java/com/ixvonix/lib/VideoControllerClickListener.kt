package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/**
 * A video controller: pauses a playing colouring preview, else plays it again. [kind] 0 is the
 * finished page's ([target] the activity), 2 the task detail dialog's ([target] the dialog).
 */
class VideoControllerClickListener(private val kind: Int, private val target: Any, private val taskId: String) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 2) {
            val dialog = target as TaskDetailDialogFragment
            if (dialog.previewRunning) dialog.stopPreview() else dialog.startPreviewAnimation(dialog.task)
        } else {
            val activity = target as TaskFinishedWithRecommendListActivity
            if (activity.isPreviewPlaying) activity.stopPreviewAnimation() else activity.startPreviewAnimation(activity.paintingTask)
        }
    }
}

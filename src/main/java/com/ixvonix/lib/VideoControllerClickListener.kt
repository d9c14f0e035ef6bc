package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** The finished page's video controller: pauses a playing preview, else plays it again; [kind] 0 is the only one. */
class VideoControllerClickListener(private val kind: Int, private val activity: TaskFinishedWithRecommendListActivity, private val taskId: String) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isPreviewPlaying) activity.stopPreviewAnimation() else activity.startPreviewAnimation(activity.paintingTask)
    }
}

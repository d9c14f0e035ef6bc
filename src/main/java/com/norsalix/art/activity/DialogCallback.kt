package com.norsalix.art.activity

import com.ixvonix.lib.PreviewDialogFragment
import com.norsalix.art.model.PaintingTaskBrief

/** The UGC preview's start button opens the picture through the recommend-card callbacks. */
class DialogCallback(private val callbacks: TaskFinishedWithRecommendListActivity.RecommendCardCallbacks) :
    PreviewDialogFragment.Listener {
    override fun onStart(task: PaintingTaskBrief) {
        callbacks.openPainting(task)
    }
}

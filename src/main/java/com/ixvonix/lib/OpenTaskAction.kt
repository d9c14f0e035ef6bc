/*
 * Puts the chosen brief's preview data into the application's preload slot, then starts the
 * painting screen for id with the source "recommend". Afterwards it finishes the finish screen.
 */
package com.ixvonix.lib

import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity
import com.norsalix.art.model.PaintingTaskBrief

/** Opens a recommended picture on the painting screen and closes the finish screen. */
class OpenTaskAction(
    private val activity: TaskFinishedWithRecommendListActivity,
    private val brief: PaintingTaskBrief,
    private val id: String
) : Runnable {
    override fun run() {
        // A null gif or designer name becomes an empty string. The last flag is true only for
        // taskType 1.
        PaintingApplication.setPreloadItem(
            brief.gifPreview ?: "",
            brief.getPreview(false, false),
            brief.designerName ?: "",
            brief.taskType == 1
        )
        TaskFinishedWithRecommendListActivity.startActivitySafely(activity, PaintingTaskActivity.simpleIntent(activity, id, "recommend"))
        activity.finish()
    }
}

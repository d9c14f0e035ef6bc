/*
 * Plays a section-by-section fill preview as a timer task, drawing one section per run on the
 * timer thread and posting each frame to the UI thread.
 */
package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity
import com.norsalix.art.model.PaintingTask
import java.util.TimerTask

class ColorFillTimerTask(
        private val taskManager: TaskDetailDialogFragment,
        private val activity: FragmentActivity,
        private val list: List<Int>,
        private val task: PaintingTask
) : TimerTask() {

    /**
     * The cursor is taskManager.sectionIndex, so it persists between runs. With three sections,
     * runs one to three draw sections 0, 1 and 2, and run four posts code 14 and cancels the task.
     */
    override fun run() {
        // Stops early once the preview is turned off, the fragment is being removed or the
        // activity is gone.
        if (!taskManager.previewRunning || taskManager.isRemoving || !ActivityUtils.isAlive(activity)) {
            activity.runOnUiThread(TaskUiRunnable(taskManager, 14))
            cancel()
            return
        }
        if (taskManager.sectionIndex < list.size) {
            // If the renderer is null the frame is null, but the index still advances.
            val bitmap = taskManager.renderer?.drawSection(taskManager.cachedBitmap?.get(), list[taskManager.sectionIndex])
            taskManager.sectionIndex++
            activity.runOnUiThread(
                    FrameUiRunnable(13, bitmap, taskManager))
        } else {
            activity.runOnUiThread(TaskUiRunnable(taskManager, 14))
            cancel()
        }
    }

}

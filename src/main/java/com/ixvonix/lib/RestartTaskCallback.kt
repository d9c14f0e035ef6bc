/*
 * Acts on the result of a restart request for a painting task. On success it preloads the task's
 * preview data, opens PaintingTaskActivity with the theme extras taken from the dialog's
 * arguments, and dismisses the dialog. On failure it shows a toast and logs an analytics error
 * event.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.PaintingTask

class RestartTaskCallback(private val taskManager: TaskDetailDialogFragment, private val task: PaintingTask, manager: FragmentManager) : CardEventRegistry.Callback {
    override fun onResult(success: Boolean) {
        // If the fragment is detached, the result is dropped silently, without a toast.
        val activity = taskManager.activity ?: return
        if (success) {
            // A successful restart of a jigsaw task always ends in a RuntimeException, so only
            // non-jigsaw tasks reach the activity launch.
            if (task.isJigsaw) {
                BadgeRepository.getBrief(task.id)
                throw RuntimeException("Should not be here")
            } else {
                val bundle = taskManager.arguments
                // Any missing argument bundle or key becomes an empty string, so the intent is
                // always built with non-null values.
                val themeKey = bundle?.getString("extra_theme_key") ?: ""
                val themeName = bundle?.getString("extra_theme_name") ?: ""
                val themeBrief = bundle?.getString("extra_theme_brief") ?: ""
                val themePreview = bundle?.getString("extra_theme_preivew") ?: ""
                val moduleKey = bundle?.getString("extra_module_key") ?: ""
                val brief = BadgeRepository.getBrief(task.id)
                // The preload must be set before startActivity. A missing brief gives empty
                // strings and false; the flag is true only when taskType is exactly 1.
                PaintingApplication.setPreloadItem(brief?.gifPreview ?: "",
                        brief?.getPreview(false, false) ?: "",
                        brief?.designerName ?: "",
                        brief?.taskType == 1)
                activity.startActivity(PaintingTaskActivity.TaskIntents.themeIntent(
                        activity, task.id, "my_works_restart",
                        themeKey, themeName, themeBrief, themePreview, moduleKey))
                taskManager.dismissAllowingStateLoss()
            }
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_restart_task_fail, Toast.LENGTH_SHORT).show()
            Analytics.logEvent(Bundle().apply { putString("type", "Restart task failed") }, "ErrorMessage_onCreate")
        }
    }
}

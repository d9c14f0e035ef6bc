/*
 * Starts deletion of the dialog's task once the user confirms, and leaves everything unchanged on
 * cancel.
 */
package com.ixvonix.lib

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class DeleteTaskListener(private val activity: FragmentActivity, private val taskManager: TaskDetailDialogFragment) : DeleteConfirmDialog.Listener {
    override fun onConfirm() {
        val manager = taskManager
        manager.task?.let {
            val brief = BadgeRepository.getBrief(it.id)
            // Without a brief, ugcOwn is taken as false, so the third argument becomes true.
            val ugcOwn = brief?.ugcOwn ?: false
            // ModelResultCallback wraps DeleteResultCallback, which dismisses the dialog or shows
            // a failure toast.
            CardEventRegistry.deleteTask(it.id, true, !ugcOwn, ModelResultCallback(manager.model, DeleteResultCallback(activity, manager)))
        }
        // Logged even when task is null and no deletion was started.
        Analytics.logEvent(Bundle().apply { putString("button", "delete") }, "MyWorks${taskManager.getWindowSuffix()}_onClick")
    }

    override fun onCancel() {

    }
}

/*
 * Handles the result of a task deletion.
 */
package com.ixvonix.lib

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.coloring.book.festival.paint.by.numbers.R

class DeleteResultCallback(private val activity: FragmentActivity, private val taskManager: TaskDetailDialogFragment) : CardEventRegistry.Callback {
    override fun onResult(success: Boolean) {
        // On success the dialog is dismissed even if its state has already been saved. On failure
        // a toast is shown and the error is logged.
        if (success) {
            taskManager.dismissAllowingStateLoss()
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_delete_task_fail, Toast.LENGTH_SHORT).show()
            Analytics.logEvent(Bundle().apply { putString("type", "Delete task failed") }, "ErrorMessage_onCreate")
        }
    }
}

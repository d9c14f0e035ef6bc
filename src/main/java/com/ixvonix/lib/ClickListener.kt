package com.ixvonix.lib

import android.view.View

/**
 * The task detail dialog's button clicks: 1 closes the dialog, 0 (download text) and 2 (download
 * icon) save the picture, 3 (share row, icon and text) shares it, 4 (delete icon and text) asks before deleting.
 */
class ClickListener(private val fragment: TaskDetailDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> fragment.dismissAllowingStateLoss()
            0, 2 -> fragment.onDownloadClick()
            3 -> fragment.onShareClick()
            4 -> fragment.showDeleteConfirm()
        }
    }
}

package com.ixvonix.lib

import android.view.View

/** The task detail dialog's image clicks: 1 closes the dialog, 0 (download text) and 2 (download icon) save the picture. */
class ClickListener(private val fragment: TaskDetailDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> fragment.dismissAllowingStateLoss()
            0, 2 -> fragment.onDownloadClick()
        }
    }
}

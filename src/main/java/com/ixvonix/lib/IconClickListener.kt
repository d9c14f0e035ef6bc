package com.ixvonix.lib

import android.os.Bundle
import android.view.View

/** The task detail dialog's "set as wallpaper" icon and text: loads the finished picture and sets it. */
class IconClickListener(private val fragment: TaskDetailDialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showProgress(false)
        fragment.loadPreviewImage()
        Analytics.logEvent(Bundle().apply { putString("button", "wallpaper") }, "MyWorks${fragment.getWindowSuffix()}_onClick")
    }
}

package com.ixvonix.lib

import android.view.View
import com.norsalix.art.model.PaintingTaskBrief

/** Offers to share a finished picture; while the image is prepared its progress view shows. */
class ShareDialog : BaseDialogFragment() {
    @JvmField var taskBrief: PaintingTaskBrief? = null
    lateinit var progressView: View

    fun logClick(button: String) = Analytics.logEvent(BundleUtils.bundleOf("button", button), "Share_Window_onClick")
}

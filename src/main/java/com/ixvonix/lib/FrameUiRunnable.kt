package com.ixvonix.lib

import android.graphics.Bitmap

/** Kind 13: one frame of the task detail dialog's colouring preview goes on screen while the preview runs. */
class FrameUiRunnable(private val kind: Int, private val bitmap: Bitmap?, private val fragment: TaskDetailDialogFragment) : Runnable {
    override fun run() {
        if (fragment.previewRunning) fragment.ivPreviewAnimation.setImageBitmap(bitmap)
    }
}

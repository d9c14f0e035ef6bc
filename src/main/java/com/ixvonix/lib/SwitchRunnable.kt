package com.ixvonix.lib

import com.norsalix.art.activity.PaintingTaskActivity

/** Re-enables the painting screen's hint-store button once the store launch has settled. */
class SwitchRunnable(private val activity: PaintingTaskActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.iabView.isEnabled = true
    }
}

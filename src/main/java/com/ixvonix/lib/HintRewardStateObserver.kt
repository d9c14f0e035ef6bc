package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.PaintingTaskActivity

/**
 * Kind 3: a hint reward granted on the painting screen shows its "+count" notice; a reward from the
 * hint ad (pendingSelection) shows its own when the ad closes.
 */
class HintRewardStateObserver(private val activity: PaintingTaskActivity, private val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        if (activity.pendingSelection) return
        activity.makeRewardReceived = true
        activity.handler.post(HintRewardRunnable(value, activity))
    }
}

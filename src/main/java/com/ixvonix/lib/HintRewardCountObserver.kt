package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.PaintingTaskActivity

/** Kind 4: the painting screen keeps and shows the number of hints the user holds. */
class HintRewardCountObserver(private val activity: PaintingTaskActivity, private val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        activity.hintRewardCount = value
        activity.updateHintRewardCount()
    }
}

package com.ixvonix.lib

import androidx.lifecycle.Observer
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** Shows the diamond balance on the finish screen's header. */
class DiamondCountObserver(private val activity: TaskFinishedWithRecommendListActivity, private val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        activity.tvDiamondCount?.text = value.toString()
    }
}

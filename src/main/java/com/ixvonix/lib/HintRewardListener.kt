package com.ixvonix.lib

import androidx.fragment.app.FragmentActivity

/** Shows the user's hint count on the library's reward badge. */
class HintRewardListener(private val activity: FragmentActivity, private val fragment: PaintingTaskListContainerFragment) : (Int?) -> Unit {
    override fun invoke(count: Int?) {
        if (fragment.view != null) fragment.rewardNotifyView.setNotifyCount(count ?: 0)
    }
}

package com.ixvonix.lib

import androidx.fragment.app.Fragment

/** The detail page of one badge (badgeKey); its buttons are handled by listener. */
class BadgeDetailFragment : Fragment() {
    @JvmField var listener: Listener? = null
    @JvmField var badgeKey: String? = null

    interface Listener {
        fun onHintRewardClick(taskId: String?)
    }
}

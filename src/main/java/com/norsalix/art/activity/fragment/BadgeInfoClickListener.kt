package com.norsalix.art.activity.fragment

import androidx.fragment.app.FragmentActivity
import com.ixvonix.lib.BadgeQuestData
import com.ixvonix.lib.BadgeDetailDialog
import com.ixvonix.lib.BadgeQuestAdapter2

class BadgeInfoClickListener(private val activity: FragmentActivity) : BadgeQuestAdapter2.OnBadgeClickListener {
    override fun onBadgeClick(badgeInfo: BadgeQuestData) {
        // Opens the detail dialog for the clicked badge under the tag badge_quest_detail.
        BadgeDetailDialog.newInstance(badgeInfo).show(activity.supportFragmentManager, "badge_quest_detail")
    }
}

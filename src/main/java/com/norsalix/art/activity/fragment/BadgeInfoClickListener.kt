/*
 * Opens a badge detail dialog when a badge is clicked, wrapping the clicked key in BadgeQuestData
 * and showing it through the activity's fragment manager.
 */
package com.norsalix.art.activity.fragment

import androidx.fragment.app.FragmentActivity
import com.ixvonix.lib.BadgeQuestData
import com.ixvonix.lib.BadgeDetailDialog
import com.ixvonix.lib.BadgeQuestAdapter

class BadgeInfoClickListener(private val activity: FragmentActivity) : BadgeQuestAdapter.OnBadgeClickListener {
    override fun onBadgeClick(badgeKey: String) {
        BadgeDetailDialog.newInstance(BadgeQuestData(badgeKey)).show(activity.supportFragmentManager, "badge_quest_detail")
    }
}

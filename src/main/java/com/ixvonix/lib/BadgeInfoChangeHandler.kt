package com.ixvonix.lib

import androidx.core.view.isVisible

/** Shows the badge list's badges, or its no-data view when there are none, and hides the loading view. */
class BadgeInfoChangeHandler(private val fragment: BadgeListFragment) : (List<BadgeQuestData>) -> Unit {
    override fun invoke(badges: List<BadgeQuestData>) {
        fragment.loadingView.isVisible = false
        fragment.adapter?.apply {
            this.badges = badges
            notifyDataSetChanged()
        }
        fragment.rvList.isVisible = badges.isNotEmpty()
        fragment.noDataView.isVisible = badges.isEmpty()
    }
}

package com.ixvonix.lib

import android.view.View

/** Shows the collected badges, or the no-data view when there are none, and hides the loading view. */
class BadgeDataObserver(private val fragment: BadgeQuestCollectedFragment) : (List<BadgeQuestData>) -> Unit {
    override fun invoke(badges: List<BadgeQuestData>) {
        fragment.loadingView.visibility = View.GONE
        fragment.badgeAdapter.badges = badges
        fragment.badgeAdapter.notifyDataSetChanged()
        if (badges.isEmpty()) {
            fragment.rvList.visibility = View.GONE
            fragment.noDataView.visibility = View.VISIBLE
        } else {
            fragment.showRecyclerView()
        }
    }
}

package com.ixvonix.lib

import com.google.android.material.tabs.TabLayout

/** The library tabs: a selected tab shows its task list and restyles the tab strip. */
class TabSelectedListener(private val fragment: PaintingTaskListContainerFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.selectTaskListTab(tab.position, false)
        fragment.updateTabIcons(false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) = fragment.scrollToTop()
}

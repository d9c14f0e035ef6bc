package com.ixvonix.lib

import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/** The long-press collect hint of the current list, once both the library and the card list have loaded. */
class PaintingGuideChecker(private val fragment: PaintingTaskListContainerFragment) : GuideProvider {
    override fun getPriority() = 2

    override fun shouldShowGuide() = fragment.isLibraryLoaded && fragment.isCardListLoaded && !PaintingTaskListContainerFragment.collectHintShown

    override fun showGuide() {
        (fragment.pagerAdapter.getItem(fragment.pager.currentItem) as? PaintingTaskListFragment)?.startHintGuide()
    }
}

package com.ixvonix.lib

import com.norsalix.art.activity.fragment.LocalTaskListFragment

/** A list's scroll in the library container updates the scroll-to-top button. */
class ContainerCallback(private val fragment: PaintingTaskListContainerFragment) : LocalTaskListFragment.ScrollListener {
    override fun onScrolled2() = fragment.updateScrollToTopButton()
}

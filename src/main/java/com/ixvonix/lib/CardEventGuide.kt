package com.ixvonix.lib

/** The card events' guide: shows the first card event not yet guided, by the event list's own check. */
class CardEventGuide(private val fragment: PaintingTaskListContainerFragment) : GuideProvider {
    private val checker by lazy { EventGuideChecker(fragment.requireActivity(), fragment) }

    override fun getPriority() = 3

    override fun shouldShowGuide() = fragment.isCardListLoaded && checker.shouldShowGuide()

    override fun showGuide() = checker.showGuide()
}

package com.ixvonix.lib

/** The bottom tabs shown, in the order they are laid out: the ones the build's switches enable. */
object TabRegistry {
    private val tabs: List<TabInfo> by lazy {
        listOfNotNull(
            TabInfo.TAB_INFO_LIBRARY,
            TabInfo.TAB_INFO_DAILY,
            TabInfo.TAB_INFO_MODULE.takeIf { AppConfig.enableModule },
            TabInfo.TAB_INFO_EVENT.takeIf { AppConfig.enableEvent },
            TabInfo.TAB_INFO_STORY_EVENT.takeIf { AppConfig.enableStoryEvent },
            TabInfo.TAB_INFO_RANKING,
            TabInfo.TAB_INFO_MY_WORK
        )
    }

    @JvmStatic
    fun tabs(): List<TabInfo> = tabs
}

/*
 * Each tab names the fragment that fills it, a key string, its normal and activated icons, a
 * Lottie resource, a label, and text colours that default to the shared tab colours. The
 * declaration order fixes each ordinal, so reordering the entries changes which tab a passed
 * ordinal opens. TabRegistry lays the tabs out in its own order, not this one.
 */
package com.ixvonix.lib

import androidx.fragment.app.Fragment
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.fragment.RankingFragment
import com.norsalix.art.activity.fragment.StoryEventListFragment

/** The main screen's bottom tabs; the ordinal is what `key_move_to_page` carries. */
enum class TabInfo(
    val fragmentClass: Class<out Fragment>,
    val key: String,
    val iconRes: Int,
    val activatedIconRes: Int,
    val lottieRes: Int,
    val labelRes: Int,
    val activatedTextColor: Int = R.color.tab_text_color_activated,
    val normalTextColor: Int = R.color.tab_text_color_normal
) {
    /**
     * Every entry passes 0 as lottieRes, and TabItemView.setTabActivatedLottie treats 0 as having
     * no animation, so a selected tab shows its activated icon instead.
     */
    TAB_INFO_LIBRARY(PaintingTaskListContainerFragment::class.java, "library", R.drawable.ic_tab_library, R.drawable.ic_tab_library_activated, 0, R.string.tab_library),
    TAB_INFO_MY_WORK(MyWorksFragment::class.java, "my_works", R.drawable.ic_tab_my_works, R.drawable.ic_tab_my_works_activated, 0, R.string.tab_my_works),
    TAB_INFO_DAILY(DailyLegacyFragment::class.java, "daily", R.drawable.ic_tab_daily, R.drawable.ic_tab_daily_activated, 0, R.string.tab_daily),
    TAB_INFO_MODULE(ModuleListFragment::class.java, "module", R.drawable.ic_tab_module, R.drawable.ic_tab_module_activated, 0, R.string.tab_module),
    TAB_INFO_EVENT(EventListFragment::class.java, "event", R.drawable.ic_tab_event, R.drawable.ic_tab_event_activated, 0, R.string.tab_event),
    TAB_INFO_STORY_EVENT(StoryEventListFragment::class.java, "story_event", R.drawable.ic_tab_story_event, R.drawable.ic_tab_story_event_activated, 0, R.string.tab_story_event),
    TAB_INFO_RANKING(RankingFragment::class.java, "ranking", R.drawable.ic_tab_ranking, R.drawable.ic_tab_ranking_activated, 0, R.string.tab_ranking)
}

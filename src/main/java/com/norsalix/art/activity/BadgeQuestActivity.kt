/*
 * Sets up a two-page ViewPager whose adapter creates the quest list for position 0 and the
 * collected badges for any other position. It then wires the back button and both tab labels to
 * small listener classes that each take the activity and a number. The pager is kept in a public
 * field.
 */
package com.norsalix.art.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.BadgeListFragment
import com.ixvonix.lib.BadgeQuestCollectedFragment
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.SwitchClickListener
import com.ixvonix.lib.ViewClickDispatcher

/** The badge quests: page 0 lists every quest, page 1 the collected badges; back closes the screen. */
class BadgeQuestActivity : AppCompatActivity() {
    @JvmField var pager: ViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_badge_quest)
        pager = findViewById<ViewPager>(R.id.vp_badge_quest).apply {
            // With this behaviour only the visible page reaches the resumed state, while the
            // neighbour page that the pager keeps built stays merely started.
            adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = 2
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that
                // position, so a swipe back to a page reuses its fragment instead of building a
                // new one.
                override fun getItem(position: Int): Fragment =
                    if (position == 0) BadgeListFragment() else BadgeQuestCollectedFragment()
            }
        }
        findViewById<View>(R.id.iv_back).setOnClickListener(ClickRouter(this, 1))
        findViewById<View>(R.id.tv_tab_quests).setOnClickListener(SwitchClickListener(this, 2))
        findViewById<View>(R.id.tv_tab_collected).setOnClickListener(ViewClickDispatcher(this, 1))
    }
}

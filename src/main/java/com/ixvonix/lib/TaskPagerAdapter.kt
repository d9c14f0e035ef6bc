/*
 * Gives a ViewPager a fixed list of four fragments: two LocalTaskListFragment pages with page
 * numbers 0 and 1, and two PaintingTaskListFragment pages for the collect and ugc upload lists.
 * The local pages forward their visibility and scroll events to the adapter's loginStateListener
 * and scrollListener. Those two properties can be set after construction.
 */
package com.ixvonix.lib

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.fragment.LocalTaskListFragment
import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/** My works pages: in progress, achieved, collected and uploaded pictures. */
class TaskPagerAdapter(private val activity: Activity, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /** Told when a page's long-press preview zooms in (true) or out (false). */
    var loginStateListener: ((Boolean) -> Unit)? = null
    var scrollListener: LocalTaskListFragment.ScrollListener? = null

    /**
     * The pages are built once with the adapter, so getItem returns the same instance for a
     * position every time.
     */
    private val pages: List<Fragment> = listOf(
        localPage(0),
        localPage(1),
        PaintingTaskListFragment.Factory.newInstance(2, "collect"),
        PaintingTaskListFragment.Factory.newInstance(3, "ugc upload"),
    )

    private fun localPage(page: Int) = LocalTaskListFragment().apply {
        arguments = Bundle().apply { putInt("extra_page_number", page) }
        // The adapter's listener is read when the event fires, so a listener assigned later still
        // receives it.
        visibilityCallback = { loginStateListener?.invoke(it) }
        scrollListener = LocalTaskListFragment.ScrollListener { this@TaskPagerAdapter.scrollListener?.onScrolled2() }
    }

    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position]

    /** Shows the number of achieved pictures on the achieved tab. */
    fun setTaskCount(count: Int, visibility: Int) {
        // Does nothing when the activity's layout has no tab_done_count view.
        activity.findViewById<TextView>(R.id.tab_done_count)?.apply {
            text = count.toString()
            this.visibility = visibility
        }
    }
}

package com.ixvonix.lib

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.norsalix.art.activity.fragment.LocalTaskListFragment
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.tasklist.LibraryTaskData
import java.util.Locale

/** The library's pages: one PaintingTaskListFragment per task list, made once per index and kept until the lists change. */
class TaskListPagerAdapter(val context: Context, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    @JvmField var taskLists: ArrayList<LibraryTaskData>? = null
    @JvmField val cachedPages = HashMap<Int, Fragment>()
    var onGuideChange: ((Boolean) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    override fun getCount(): Int = taskLists?.size ?: 0

    override fun getItem(position: Int): Fragment = cachedPages.getOrPut(position) {
        PaintingTaskListFragment.Factory.newInstance(position, "gallery").also { fragment ->
            fragment.requireArguments().putString("task_list_key", taskLists?.getOrNull(position)?.key)
            fragment.loadingCallback = onGuideChange
            fragment.scrollCallback = LocalTaskListFragment.ScrollListener { onDismiss?.invoke() }
        }
    }

    /** The tab's title: the category's name in the device's language (TabSetupIdleHandler sets each tab's text from it). */
    override fun getPageTitle(position: Int): CharSequence? = taskLists?.getOrNull(position)?.getLocalizedName(Locale.getDefault().language)

    /** Pages are rebuilt after the lists are swapped, so a page never shows another list's key. */
    override fun getItemPosition(item: Any): Int = PagerAdapter.POSITION_NONE

    /** The index of the list with this key, or -1. */
    fun getPageIndex(key: String): Int = taskLists?.indexOfFirst { it.key == key } ?: -1
}

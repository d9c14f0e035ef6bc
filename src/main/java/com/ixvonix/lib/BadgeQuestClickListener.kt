/*
 * Opens the painting task list activity on the badge quest list, started through the fragment.
 * Each tap is logged with "gallery_icon" as its source.
 */
package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.norsalix.art.activity.PaintingTaskListActivity

/** The library's badge quest icon: opens the badge quest list. */
class BadgeQuestClickListener(private val fragment: PaintingTaskListContainerFragment, private val activity: FragmentActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.startActivity(PaintingTaskListActivity.createLibraryIntent(activity, TaskListKeys.BADGE_QUEST))
        Analytics.logEvent(BundleUtils.bundleOf("from", "gallery_icon"), "BadgeTask_Entry_onClick")
    }
}

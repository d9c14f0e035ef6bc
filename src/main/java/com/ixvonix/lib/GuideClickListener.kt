package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity

/** The finish screen's badge quest guide: opens the library on the badge quest list. */
class GuideClickListener(private val quest: BadgeQuestData, private val activity: TaskFinishedWithRecommendListActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.startActivity(PaintingTaskListActivity.createLibraryIntent(activity, TaskListKeys.BADGE_QUEST))
        Analytics.logEvent(BundleUtils.bundleOf("badgeKey", quest.id, "from", "finish_guide"), "BadgeTask_Entry_onClick")
    }
}

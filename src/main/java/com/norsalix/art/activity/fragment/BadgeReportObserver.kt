/*
 * Reacts to each new list of badge quests. It shows the first quest in the adapter's top row and
 * records that quest's state. At most once per calendar day, it also logs how many quests are
 * completed. The day check compares today with a stored timestamp, so the report is sent again
 * only once the stored day differs from today.
 */
package com.norsalix.art.activity.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.BadgeQuestData
import com.ixvonix.lib.BadgeQuestAdapter
import com.ixvonix.lib.PrefsUtils
import com.norsalix.art.activity.PaintingTaskListActivity
import java.util.Calendar

class BadgeReportObserver(private val activity: FragmentActivity, private val fragment: PaintingTaskListFragment) : Observer<List<BadgeQuestData>> {
    override fun onChanged(list: List<BadgeQuestData>) {
        // An empty list gives null, which clears the adapter's quest row and skips the state
        // update below.
        val badge = list.firstOrNull()
        (fragment.paintingTaskAdapter as? BadgeQuestAdapter)?.let {
            it.questData = badge
            it.notifyItemChanged(0)
            if (it.itemCount <= 1) {
                Handler(Looper.getMainLooper()).postDelayed(ScrollToTopRunnable(fragment), 20)
            }
        }
        badge?.let { com.ixvonix.lib.BadgeViewModel.updateBadgeState(it.id) }

        val preferences = activity.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
        // A missing value reads as 0, so the first run counts as a different day and reports.
        val lastReportTime = preferences.getLong("prefLastBadgeReportTime", 0)
        val today = Calendar.getInstance()
        val lastDay = Calendar.getInstance().apply { timeInMillis = lastReportTime }
        if (!PaintingTaskListActivity.isSameDay(today, lastDay)) {
            // log finish badge task count
            val count = list.count { it.isCompleted() }
            val now = System.currentTimeMillis()
            // Older platforms store the timestamp through the compat helper
            if (Build.VERSION.SDK_INT < 26) {
                PrefsUtils.putLong(now, "prefLastBadgeReportTime")
            } else {
                activity.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
                        .edit().putLong("prefLastBadgeReportTime", now).apply()
            }

            val bundle = Bundle()
            bundle.putInt("count", count)
            Analytics.logEvent(bundle, "Badge_TotalComplete_Count")
        }
    }
}

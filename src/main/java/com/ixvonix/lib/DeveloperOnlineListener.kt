package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.DeveloperActivity

/** Developer rows: 0 sends an online test push (style 6), 1 adds a story key, 2 opens the list of reported events. */
class DeveloperOnlineListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DeveloperActivity.sendPushStyle(6)
            // Story keys are kept by the story event store, which this build does not have yet.
            1 -> Unit
            else -> ReportEventListDialog().show(activity.supportFragmentManager, "report_event_list")
        }
    }
}

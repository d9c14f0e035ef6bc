package com.ixvonix.lib

import android.view.View

import com.norsalix.art.activity.DeveloperActivity

/** Developer rows: 0 sends a test push of style 5, 1 shows the log-out dialog. */
class DeveloperLogOutListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DeveloperActivity.sendPushStyle(5)
            else -> LogOutDialog.newInstance("developer").show(activity.supportFragmentManager, "log_out")
        }
    }
}

package com.ixvonix.lib

import android.view.View

import com.norsalix.art.activity.DeveloperActivity

/** Developer rows: 0 sends a test push of style 7, 1 shows the signed-in-on-another-device dialog. */
class DeveloperDialogListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DeveloperActivity.sendPushStyle(7)
            else -> LoginDialog().show(activity.supportFragmentManager, "log_in_on_different_device")
        }
    }
}

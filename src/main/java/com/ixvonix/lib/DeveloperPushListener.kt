package com.ixvonix.lib

import android.view.View

import com.norsalix.art.activity.DeveloperActivity

/** Developer rows: 0 sends a test push of style 1, 1 adds an ad ticket. */
class DeveloperPushListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DeveloperActivity.sendPushStyle(1)
            // Ad tickets are kept by the ticket view model, which this build does not have yet.
            else -> Unit
        }
    }
}

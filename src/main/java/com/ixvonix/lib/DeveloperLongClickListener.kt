package com.ixvonix.lib

import android.content.Intent
import android.view.View
import com.norsalix.art.activity.ScratchcardEventActivity

/** Developer row, long press: opens the scratchcard event the way the app does, with its entry ad check. */
class DeveloperLongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        ScratchcardEventActivity.startActivityWithAdCheck(view.context, Intent(view.context, ScratchcardEventActivity::class.java))
        return true
    }
}

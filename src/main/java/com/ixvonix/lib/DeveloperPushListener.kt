package com.ixvonix.lib

import android.view.View
import androidx.lifecycle.ViewModelProvider

import com.norsalix.art.activity.DeveloperActivity

/** Developer rows: 0 sends a test push of style 1, 1 adds an ad ticket. */
class DeveloperPushListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DeveloperActivity.sendPushStyle(1)
            else -> ViewModelProvider(activity, TicketViewModelFactory(activity.application)).get(PurchaseViewModel::class.java).addTickets(1)
        }
    }
}

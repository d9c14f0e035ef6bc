package com.ixvonix.lib

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.DeveloperActivity

/** Developer rows: 0 sends a test push of style 4, 1 shows the network error dialog. */
class DeveloperNetworkListener(private val activity: DeveloperActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> DeveloperActivity.sendPushStyle(4)
            else -> AlertDialog.Builder(activity).setMessage(R.string.network_error).setPositiveButton(android.R.string.ok, null).show()
        }
    }
}

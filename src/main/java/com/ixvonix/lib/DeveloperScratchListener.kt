/*
 * Opens the scratchcard event screen from a developer row, starting it from the tapped view's own
 * context.
 */
package com.ixvonix.lib

import android.content.Intent
import android.view.View
import com.norsalix.art.activity.ScratchcardEventActivity

/** Developer row: opens the scratchcard event. */
class DeveloperScratchListener : View.OnClickListener {
    override fun onClick(view: View) =
        view.context.startActivity(Intent(view.context, ScratchcardEventActivity::class.java))
}

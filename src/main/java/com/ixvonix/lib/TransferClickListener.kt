/*
 * Does nothing for a brief without a transferUrl. Otherwise it logs the url and then launches a
 * view intent for it.
 */
package com.ixvonix.lib

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.norsalix.art.model.PaintingTaskBrief

/** A transfer card's click: opens the advertised app's page and logs it. */
class TransferClickListener(
    private val adapter: PaintingTaskListAdapter,
    private val item: PaintingTaskBrief,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val url = item.transferUrl ?: return
        Analytics.logEvent(Bundle().apply { putString("app", url) }, "AppTransfer_Entrance_onClick")
        try {
            // When no installed app can handle the url, the exception is swallowed, so the click
            // only logs.
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}

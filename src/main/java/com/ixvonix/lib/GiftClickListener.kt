package com.ixvonix.lib

import android.content.Context
import android.content.Intent
import android.view.View
import com.norsalix.art.activity.PaintingTaskListActivity

/** The gift cell of a list: opens the library on the gift list. */
class GiftClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        context.startActivity(PaintingTaskListActivity.createLibraryIntent(context, "ra3KHGX2fm").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        Analytics.logEvent("Gallery_Gift_onClick")
    }
}

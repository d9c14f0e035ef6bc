package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/** "Start now" on the empty collect list: opens the library; kind tags the call site. */
class StartNowClickListener(private val fragment: PaintingTaskListFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) = fragment.openMyWorks()
}

package com.ixvonix.lib

import android.view.View

/** The library's Halloween colour-task banner (kind 23): shows the Halloween list's tab. */
class FragmentActionListener(private val fragment: PaintingTaskListContainerFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.scrollToTaskByKey("KmWcXonF4A")
        Analytics.logEvent("Gallery_HalloweenBanner_onClick")
    }
}

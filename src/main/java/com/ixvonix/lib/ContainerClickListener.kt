package com.ixvonix.lib

import android.view.View
import com.norsalix.art.model.Event

/** The library container's clicks: kind 0 the Mother's Day entrance opens its event, else scroll to top. */
class ContainerClickListener(private val fragment: PaintingTaskListContainerFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.openEvent(Event.MOTHERS_DAY_2023.key, "gif")
            else -> {
                fragment.scrollToTop()
                Analytics.logEvent(BundleUtils.bundleOf("page", "gallery"), "ScrollToTop_Button_onClick")
            }
        }
    }
}

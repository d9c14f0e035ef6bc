package com.ixvonix.lib

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Clicks of event and library fragments; kind names the call site: 0 the badge list's explore
 * more (back to the library), 20 the Mother's Day close button or the library's festival entrance.
 */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when {
            kind == 0 -> fragment.activity?.finish()
            fragment is MothersDayTaskFragment -> fragment.dismissAllowingStateLoss()
            fragment is PaintingTaskListContainerFragment -> fragment.openEvent("", "festival_entrance")
        }
    }
}

package com.ixvonix.lib

import android.view.View
import com.norsalix.art.activity.fragment.PaintingTaskListFragment

/** The retry button of an empty list: loads it again; kind tags the call site. */
class ListEmptyClickListener(private val fragment: PaintingTaskListFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showLoading()
        fragment.model.reload()
    }
}

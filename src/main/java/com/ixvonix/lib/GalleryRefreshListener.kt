package com.ixvonix.lib

import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/** Pull to refresh on a gallery list: loads the list again; kind tags the call site. */
class GalleryRefreshListener(private val fragment: PaintingTaskListFragment, private val kind: Int) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) = fragment.model.reload()
}

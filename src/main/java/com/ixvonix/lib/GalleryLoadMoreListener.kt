package com.ixvonix.lib

import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/** Pull up on a gallery list: asks the paged list for the items after its last one; kind tags the call site. */
class GalleryLoadMoreListener(private val fragment: PaintingTaskListFragment, private val kind: Int) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val list = fragment.paintingTaskAdapter.currentList
        if (list == null || list.isEmpty()) refreshLayout.finishLoadMore() else list.loadAround(list.size - 1)
    }
}

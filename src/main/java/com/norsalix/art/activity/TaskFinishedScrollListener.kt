package com.norsalix.art.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Shows the floating continue button once the finished picture's header has scrolled out of view. */
class TaskFinishedScrollListener(
    private val layoutManager: GridLayoutManager,
    private val activity: TaskFinishedWithRecommendListActivity
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity.tvFloatingContinue?.visibility =
            if (layoutManager.findFirstVisibleItemPosition() > 0) View.VISIBLE else View.GONE
    }
}

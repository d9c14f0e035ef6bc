package com.ixvonix.lib

import android.content.Context

/**
 * The two-column task grid of a module or theme screen (every module type but the daily and
 * designer ones); item style 1 uses the tall card. Diamond prices are shown.
 */
class TaskSectionAdapter(context: Context, itemStyle: Int, val moduleType: Int) :
    PaintingTaskListAdapter(context, spanCount = 2, layoutType = itemStyle, hideDiamond = false) {

    override fun isStaggered() = false
}

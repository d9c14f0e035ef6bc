package com.ixvonix.lib

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** The gift list's adapter (key ra3KHGX2fm): task cells in the gift layout. */
class KeyedTaskListAdapter(context: Context, owner: LifecycleOwner) :
    PaintingTaskListAdapter(context, spanCount = 0, layoutType = 1, lifecycleOwner = owner)

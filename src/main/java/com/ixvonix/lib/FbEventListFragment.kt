package com.ixvonix.lib

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The list of Facebook events; pull to refresh reloads the shared event list. */
class FbEventListFragment : Fragment() {
    lateinit var swipeLayout: SwipeRefreshLayout
    lateinit var fbEventListViewModel: EventListViewModel
}

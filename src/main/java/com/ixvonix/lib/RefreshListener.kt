package com.ixvonix.lib

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull to refresh on the daily list: marks the load as running and loads the tasks again. */
class RefreshListener(private val fragment: DailyLegacyFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.loadingInProgress = true
        fragment.model.loadTasks(false)
        Analytics.logEvent("NoData_Refresh_onCreate")
    }
}

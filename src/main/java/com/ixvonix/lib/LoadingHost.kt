package com.ixvonix.lib

/** A screen that shows a loading overlay while an ad or purchase is pending. */
interface LoadingHost {
    fun showLoading()
    fun hideLoading()
    fun isPageResumed(): Boolean
}

package com.ixvonix.lib

/** Hides a page's loading view when run; kind names the call site, as the callers number them. */
class FragmentAction(private val host: LoadingHost, private val kind: Int) : Runnable {
    override fun run() = host.hideLoading()
}

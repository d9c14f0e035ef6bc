package com.ixvonix.lib

/**
 * Loads the ad locations of one placement in turn (a waterfall): the first that loads ends the
 * run; when all have failed the listener hears it once.
 */
class AdDisposable(private val wrappers: List<TaskItem>) {
    interface AdLoadListener {
        fun loadAd(wrapper: TaskItem?, callback: AdManager.AdCallback2)
        fun onAdLoaded(ad: Any?, wrapper: TaskItem?)
        fun onLoadFailed()
    }

    var listener: AdLoadListener? = null

    fun start() = loadFrom(0)

    private fun loadFrom(index: Int) {
        val listener = listener ?: return
        if (index >= wrappers.size) {
            listener.onLoadFailed()
            return
        }
        val wrapper = wrappers[index]
        listener.loadAd(wrapper, object : AdManager.AdCallback2() {
            override fun onAdLoaded(ad: Any?) = listener.onAdLoaded(ad, wrapper)
            override fun onAdLoadFailed(message: String?) = loadFrom(index + 1)
        })
    }
}

package com.ixvonix.lib

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity

/**
 * An ad space (e.g. "ad_space_continue"): its units, tried in order until one loads, and how often
 * it shows ([config], counted under [name] by [AdEvents]). A preload whose units all fail runs
 * again after 2, 4, 8... seconds, [loadRounds] times at most.
 */
class AdConfigHolder(
    @JvmField val name: String,
    private val ads: List<FullscreenAd>,
    val config: AdFrequencyConfig,
    private val loadRounds: Int
) {
    /** The screen holding the space is in the foreground; an ad shows only then. */
    var isActive = false

    private val handler = Handler(Looper.getMainLooper())

    fun loadAd(activity: Activity, callback: AdManager.AdCallback2?) = loadFrom(activity, 0, 1, callback)

    private fun loadFrom(activity: Activity, index: Int, round: Int, callback: AdManager.AdCallback2?) {
        ads[index].load(activity, object : AdManager.AdCallback2() {
            override fun onAdLoaded(ad: Any?) {
                callback?.onAdLoaded(ad)
            }

            override fun onAdLoadFailed(message: String?) {
                when {
                    index + 1 < ads.size -> loadFrom(activity, index + 1, round, callback)
                    round < loadRounds -> handler.postDelayed({ loadFrom(activity, 0, round + 1, callback) }, 1000L shl round)
                    else -> callback?.onAdLoadFailed(message)
                }
            }
        })
    }

    /**
     * Shows the space's ad when its turn has come: a loaded unit at once, else after a load. When
     * it is not the turn the callback hears [AdManager.AdCallback2.onAdClosed] at once.
     */
    fun showAd(activity: FragmentActivity, callback: AdManager.AdCallback2?) {
        if (!AdEvents.shouldShow(activity, name, true, config.every.toLong())) {
            callback?.onAdClosed()
            return
        }
        val shown = object : AdManager.AdCallback2() {
            override fun onAdShown() { AdEvents.logEvent(name); callback?.onAdShown() }
            override fun onAdImpression() { callback?.onAdImpression() }
            override fun onAdClicked() { callback?.onAdClicked() }
            override fun onAdFailedToShow(code: Int, message: String?) { callback?.onAdFailedToShow(code, message) }
            override fun onRewarded(rewardType: Int, message: String?) { callback?.onRewarded(rewardType, message) }
            override fun onAdClosed() { callback?.onAdClosed() }
        }
        val ready = ads.firstOrNull { it.isLoaded() }
        if (ready != null) {
            ready.show(activity, shown)
            return
        }
        loadFrom(activity, 0, loadRounds, object : AdManager.AdCallback2() {
            override fun onAdLoaded(ad: Any?) {
                val loaded = ads.firstOrNull { it.isLoaded() }
                if (isActive && loaded != null) loaded.show(activity, shown) else callback?.onAdFailedToShow(0, "not shown")
            }

            override fun onAdLoadFailed(message: String?) { callback?.onAdLoadFailed(message) }
        })
    }

    /** One of the space's ads is loaded and ready to show. */
    fun isLoaded() = ads.any { it.isLoaded() }

    /** The screen holding the space is gone: pending reloads stop. */
    fun release() = handler.removeCallbacksAndMessages(null)
}

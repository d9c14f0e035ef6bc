/*
 * Caches app-open ads per unit id together with their load time, and tracks the foreground
 * activity through lifecycle callbacks registered at construction. loadAd skips a unit that
 * already has a fresh ad or a load in flight. An ad counts as fresh for four hours. While
 * isShowingAd is true, started or resumed activities do not replace currentActivity.
 */
package com.norsalix.art.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ixvonix.lib.AdManager

/**
 * Keeps the app-open ads loaded by unit id (an ad is good for four hours) and the activity in the
 * foreground, where they show.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    class LoadedAd(@JvmField val ad: AppOpenAd, @JvmField val loadTime: Long)

    /**
     * Entries stay here after they expire and are replaced only when a reload succeeds.
     */
    @JvmField val loadedAds = HashMap<String, LoadedAd>()
    private val loading = HashSet<String>()
    @JvmField var isShowingAd = false
    @JvmField var currentActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun isAdAvailable(adId: String): Boolean {
        val loaded = loadedAds[adId] ?: return false
        // 4 * 3600_000 is 14,400,000 ms, so an ad loaded at time t is fresh until just before t
        // plus four hours.
        return System.currentTimeMillis() - loaded.loadTime < 4 * 3600_000L
    }

    /** Loads the app-open ad of [adId] unless one is ready or loading; [callback] hears the result. */
    fun loadAd(callback: AdManager.AdCallback2?, adId: String) {
        // add returns false for an id already loading, so a second call during a load does
        // nothing. An expired ad fails the first test, so it gets reloaded.
        if (isAdAvailable(adId) || !loading.add(adId)) return
        AppOpenAd.load(application, adId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                loading.remove(adId)
                loadedAds[adId] = LoadedAd(ad, System.currentTimeMillis())
                callback?.onAdLoaded(ad)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // The id is cleared on failure as well; otherwise that unit could never load
                // again.
                loading.remove(adId)
                callback?.onAdLoadFailed(error.message)
            }
        })
    }

    override fun onActivityStarted(activity: Activity) {
        if (!isShowingAd) currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        if (!isShowingAd) currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity is cleared, so a destroyed activity is never kept as the
        // current one.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/*
 * Routes ad requests for named places such as "hint", "unlock" or "finish" along one of two paths,
 * chosen per place by isMaxSource: AdManager's place-based calls, or a per-item path over a list
 * of TaskItem entries. On the item path, preloadAds gives the list to an AdDisposable together
 * with a listener that loads each item according to its AdType. isAnyAdReady, isFirstAdReady and
 * canShowAd check ready ads held by the shared AdManager instance and by the application's
 * app-open manager. showAd and showAdFromFragment try the items in order and stop at the first one
 * that shows, wrapping the caller's callback so that clicks and shows are logged under a place
 * suffix.
 */
package com.ixvonix.lib

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.coloring.book.festival.paint.by.numbers.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.utils.FirebaseRemoteConfigManager

object AdConfig {
    /** The object itself, the form Java and Kotlin callers reach it in. */
    @JvmField
    val instance: AdConfig = this

    /**
     * A fixed list of lookup keys, grouped by an admob_ or max_ prefix, many of them repeated with
     * _1 to _3 and _ins variants. Each variant is a separate string, so each one would be looked
     * up and cached on its own.
     */
    @JvmField
    val adIdList = listOf(
        "admob_reward_ad_get_hint",
        "admob_reward_ad_enter_detail_1",
        "admob_reward_ad_enter_detail_2",
        "admob_reward_ad_enter_detail_3",
        "admob_reward_ad_achievement",
        "admob_reward_ad_remove_watermark",
        "admob_coin_bonus_ad",
        "admob_native_ad_enter_detail_sepcial",
        "admob_ad_id_enter_detail_new_1",
        "admob_ad_id_enter_detail_new_2",
        "admob_ad_id_enter_detail_new_3",
        "admob_ad_id_enter_detail_new_1_ins",
        "admob_ad_id_enter_detail_new_2_ins",
        "admob_ad_id_enter_detail_new_3_ins",
        "admob_ad_id_exit_detail_1",
        "admob_ad_id_exit_detail_2",
        "admob_ad_id_exit_detail_3",
        "admob_ad_id_exit_detail_1_ins",
        "admob_ad_id_exit_detail_2_ins",
        "admob_ad_id_exit_detail_3_ins",
        "admob_ad_id_finish_detail_1",
        "admob_ad_id_finish_detail_2",
        "admob_ad_id_finish_detail_3",
        "admob_ad_id_finish_detail_1_ins",
        "admob_ad_id_finish_detail_2_ins",
        "admob_ad_id_finish_detail_3_ins",
        "admob_native_ad_detail_banner_1",
        "admob_native_ad_detail_banner_2",
        "admob_native_ad_detail_banner_3",
        "admob_banner_ad_detail_banner_1",
        "admob_banner_ad_detail_banner_2",
        "admob_banner_ad_detail_banner_3",
        "admob_ad_id_continue_1",
        "admob_ad_id_continue_2",
        "admob_ad_id_continue_3",
        "admob_ad_id_continue_1_ins",
        "admob_ad_id_continue_2_ins",
        "admob_ad_id_continue_3_ins",
        "admob_ad_id_my_work_continue_1_ins",
        "admob_ad_id_my_work_continue_2_ins",
        "admob_ad_id_my_work_continue_3_ins",
        "admob_ad_id_preview_1_ins",
        "admob_ad_id_preview_2_ins",
        "admob_ad_id_preview_3_ins",
        "admob_native_ad_splash_1",
        "admob_native_ad_splash_2",
        "admob_native_ad_splash_3",
        "admob_ad_id_enter_daily_1",
        "admob_ad_id_enter_daily_2",
        "admob_ad_id_enter_daily_3",
        "admob_ad_id_enter_daily_1_ins",
        "admob_ad_id_enter_daily_2_ins",
        "admob_ad_id_enter_daily_3_ins",
        "admob_ad_id_enter_list_activity_1",
        "admob_ad_id_enter_list_activity_2",
        "admob_ad_id_enter_list_activity_3",
        "admob_app_open_ad_1",
        "admob_app_open_ad_2",
        "admob_app_open_ad_3",
        "admob_ad_id_half_progress_1_ins",
        "admob_ad_id_half_progress_2_ins",
        "admob_ad_id_half_progress_3_ins",
        "admob_ad_id_finish_section_1_ins",
        "admob_ad_id_finish_section_2_ins",
        "admob_ad_id_finish_section_3_ins",
        "admob_native_ad_id_unlock_dialog_1",
        "admob_native_ad_id_unlock_dialog_2",
        "admob_native_ad_id_unlock_dialog_3",
        "admob_ad_id_unlock_dialog_1",
        "admob_reward_ad_playing_time",
        "admob_app_open_ad_test",
        "max_ad_id_rv_unlock",
        "max_ad_id_inter_unlock",
        "max_ad_id_rv_hint",
        "max_ad_id_inter_back",
        "max_ad_id_inter_finish",
        "max_ad_id_inter_continue",
        "max_ad_id_inter_preview",
        "max_ad_id_inter_my_work_continue",
        "max_ad_id_inter_half_progress",
        "max_ad_id_inter_finish_section",
        "max_ad_id_rv_remove_watermark",
        "max_ad_id_rv_playing_time",
        "max_banner_ad_detail_banner"
    )
    /**
     * Cache of resolved ad ids by key.
     */
    @JvmField
    val adCache = HashMap<String, String>()

    /**
     * Gets the ad id for the given key, resolving and caching it on first use.
     * Returns an empty string when no id is found.
     */
    @JvmStatic
    fun getCachedString(adListKey: String): String {
        // Takes the first non-null context in this order: the reference held in DebugFlags2, then
        // the current activity, then the application instance. The final !! throws if all three
        // are null.
        val context = DebugFlags2.contextRef?.get()
            ?: CurrentActivityProvider.current()
            ?: PaintingApplication.instance!!
        // Only the put below is synchronized. If two calls miss on the same key, each one asks
        // AdIdStore, and the later put replaces the earlier one.
        var value = adCache.get(adListKey)
        if (value == null) {
            value = AdIdStore.getAdId(context, adListKey)
            if (value != null) {
                synchronized(adCache) {
                    adCache.put(adListKey, value)
                }
            } else {
                // A missing id is returned as an empty string but is not cached, so the next call
                // for the same key asks AdIdStore again.
                value = ""
            }
        }
        return value
    }

    /**
     * Maps a place name to the middle part of an analytics event name. For example, "hint" gives
     * "_Hint", which callers pass to EventNames.join between "Inter" and a tail such as
     * "_Request". Places not listed, such as "playing_time", "banner" or "daily_quest", give null,
     * and callers then log no event.
     */
    @JvmStatic
    fun getPlaceSuffix(adPlace: String): String? {
        return when (adPlace) {
            "back" -> "_Back"
            "splash" -> "_OpenScreen"
            "hint" -> "_Hint"
            "continue" -> "_Continue"
            "my_work_continue" -> "_MyWork_Continue"
            "finish" -> "_Finish"
            "achievement" -> "_Achievement"
            "unlock" -> "_SpecialCard"
            "coin_bonus" -> "_Coin_Bonus"
            "unlock_new" -> "_NewCard"
            else -> null
        }
    }

    /**
     * Returns true as soon as any item, taken in list order, has a ready ad of its type. An empty
     * list, or a list with only unhandled types, gives false. Native and banner items also require
     * AdFlags.adsEnabled; interstitial and rewarded checks do not read that flag here.
     */
    @JvmStatic
    fun isAnyAdReady(
        activity: Activity,
        adWrappers: List<TaskItem>
    ): Boolean {
        for (wrapper in adWrappers) {
            when (wrapper.adType) {
                AdType.APP_OPEN -> {
                    // The as? cast gives null for any other application class, so the app-open
                    // item is skipped instead of throwing.
                    val application = activity.application as? PaintingApplication
                    application?.let {
                        // Comparing with == true treats a null appOpenManager the same as an ad
                        // that is not available.
                        if (it.appOpenManager?.isAdAvailable(wrapper.adId) == true) {
                            return true
                        }
                    }
                }
                AdType.NATIVE -> {
                    val manager = AdManager.instance
                    if (AdFlags.adsEnabled && manager.nativeAds[wrapper.adId] != null) {
                        return true
                    }
                }
                AdType.INTERSTITIAL -> {
                    val manager = AdManager.instance
                    if (manager.isInterstitialReady(wrapper.adId)) {
                        return true
                    }
                }
                AdType.REWARDED -> {
                    val manager = AdManager.instance
                    // A rewarded item counts as ready when rewardedAds holds any entry for its id;
                    // no further condition is checked here.
                    if (manager.rewardedAds[wrapper.adId] != null) {
                        return true
                    }
                }
                AdType.BANNER -> {
                    val manager = AdManager.instance
                    if (AdFlags.adsEnabled && manager.bannerAds[wrapper.adId] != null) {
                        return true
                    }
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Builds a listener bound to adPlace and immediate, then gives the wrappers and that listener
     * to a new AdDisposable and starts it. The listener's loadAd does the per-type loading. Its
     * onAdLoaded and onLoadFailed log request events, but only for places that have a suffix. The
     * immediate flag matters only for rewarded items.
     */
    @JvmStatic
    fun preloadAds(
        activity: Activity,
        adPlace: String,
        wrappers: List<TaskItem>,
        immediate: Boolean
    ) {
        val listener = object : AdDisposable.AdLoadListener {
            // Logs a failed request. For example, place "back" gives the parts "Inter", "_Back"
            // and "_Request" with result=fail. adType is recorded as admob whatever the item type
            // was.
            override fun onLoadFailed() {
                val placeSuffix = getPlaceSuffix(adPlace)
                if (placeSuffix != null) {
                    val eventName = EventNames.join(
                        "Inter", placeSuffix, "_Request"
                    )
                    val eventParams = BundleUtils.bundleOf(
                        "result", "fail", "adType", "admob"
                    )
                    Analytics.logEvent(
                        eventParams, eventName
                    )
                }
            }

            override fun loadAd(wrapper: TaskItem?, callback: AdManager.AdCallback2) {
                wrapper?.adType.toString()
                // A null item is reported as a failure, so the callback still gets an outcome.
                if (wrapper == null) {
                    callback.onAdLoadFailed("No ad wrapper")
                    return
                }
                when (wrapper.adType) {
                    // If the application is not a PaintingApplication, or it has no
                    // appOpenManager, nothing is loaded and callback is not called for this item.
                    AdType.APP_OPEN -> {
                        (activity.application as? PaintingApplication)?.let { application ->
                            application.appOpenManager?.loadAd(callback, wrapper.adId)
                        }
                    }
                    AdType.NATIVE -> {
                        // The native load does not take callback, so this item's result is visible
                        // only through AdManager's nativeAds map, which isAnyAdReady reads.
                        AdManager.instance
                            .loadNativeAd(
                                DebugFlags2.contextRef?.get()
                                    ?: CurrentActivityProvider.current()
                                    ?: PaintingApplication.instance!!,
                                wrapper.adId,
                                false
                            )
                    }
                    AdType.INTERSTITIAL -> {
                        val request = AdRequest.Builder().build()
                        val manager = AdManager.instance
                        val context = DebugFlags2.contextRef?.get()
                            ?: CurrentActivityProvider.current()
                            ?: PaintingApplication.instance!!
                        val adId = wrapper.adId
                        // An empty id logs the id and fails the callback. With an id present,
                        // disabled ads call onAdsDisabled on the manager and then fail the
                        // callback. Otherwise an interstitial already stored in interstitialAds is
                        // returned at once through onAdLoaded, and only a miss starts a new load.
                        if (!TextUtils.isEmpty(adId)) {
                            if (!AdFlags.adsEnabled) {
                                manager.onAdsDisabled()
                                callback.onAdLoadFailed("Ad Not Enabled")
                            } else if (!TextUtils.isEmpty(adId)) {
                                val ad = manager.interstitialAds[adId] as InterstitialAd?
                                if (ad != null) {
                                    callback.onAdLoaded(ad)
                                } else {
                                    // The load uses the application context of the context chosen
                                    // above. The result goes to an InterstitialPreloadCallback
                                    // built from the manager, the caller's callback and the id.
                                    InterstitialAd.load(
                                        context.applicationContext,
                                        adId,
                                        request,
                                        InterstitialPreloadCallback(manager, callback, adId)
                                    )
                                }
                            } else {
                                callback.onAdLoadFailed("context or admob_ad_unit_id is null")
                            }
                        } else {
                            AdLogger.log("preLoadInterstitialAd: $adId")
                            callback.onAdLoadFailed("context or admob_ad_unit_id is null")
                        }
                    }
                    AdType.REWARDED -> {
                        val request = AdRequest.Builder().build()
                        val manager = AdManager.instance
                        val adId = wrapper.adId
                        // With ads disabled, a rewarded load still runs when immediate is true;
                        // showHintAd and showUnlockAd reach here with true through loadAd. Only
                        // background preloads, such as those from preloadAdsQuietly, are refused,
                        // and they are reported to the callback as failures.
                        if (!AdFlags.adsEnabled && !immediate) {
                            callback.onAdLoadFailed("No need to load ad $adId")
                        } else {
                            // Rewarded loads use the activity as their context. Each call starts a
                            // new load even if rewardedAds already holds an ad for the id.
                            RewardedAd.load(
                                activity,
                                adId,
                                request,
                                RewardedPreloadCallback(activity, callback, manager, adId)
                            )
                            if (AdFlags.debugMode) {
                                DebugLog.print("rv $adId")
                            }
                        }
                    }
                    AdType.BANNER -> {
                        val manager = AdManager.instance
                        val context = DebugFlags2.contextRef?.get()
                            ?: CurrentActivityProvider.current()
                            ?: PaintingApplication.instance!!
                        val adId = wrapper.adId
                        // The banner load runs while holding the lock on the shared AdManager
                        // instance.
                        synchronized(manager) {
                            // An empty banner id is skipped. This branch never calls callback,
                            // whether or not a load is started.
                            if (!TextUtils.isEmpty(adId)) {
                                manager.loadBannerAd(context, adId, true)
                            }
                        }
                    }
                    else -> {}
                }
            }

            // Logs the same request event as onLoadFailed, but with result=success.
            override fun onAdLoaded(ad: Any?, wrapper: TaskItem?) {
                wrapper?.adType.toString()
                val placeSuffix = getPlaceSuffix(adPlace)
                if (placeSuffix != null) {
                    val eventName = EventNames.join(
                        "Inter", placeSuffix, "_Request"
                    )
                    val eventParams = BundleUtils.bundleOf(
                        "result", "success", "adType", "admob"
                    )
                    Analytics.logEvent(
                        eventParams, eventName
                    )
                }
            }
        }
        // Each call creates a new AdDisposable and keeps no reference to it, so calls that overlap
        // for the same place run independently.
        val manager = AdDisposable(wrappers)
        manager.listener = listener
        manager.start()
    }

    /**
     * A background preload: immediate is false, so rewarded items are not loaded while ads are
     * disabled.
     */
    @JvmStatic
    fun preloadAdsQuietly(
        activity: Activity,
        adPlace: String,
        wrappers: List<TaskItem>
    ) {
        preloadAds(activity, adPlace, wrappers, false)
    }

    /**
     * If a hint ad is ready, it is shown at once and the method returns null. Otherwise it
     * requests a load with immediate=true, then starts and returns a CountdownHandle holding the
     * activity, fragment and hintCallback, and shows a loading indicator. A non-null result
     * therefore means the ad was not ready yet.
     */
    @JvmStatic
    fun showHintAd(
        activity: Activity,
        fragment: Fragment?,
        hintCallback: AdManager.AdCallback2?
    ): CountdownHandle? {
        val hintAdLocations = PaintingTaskActivity.hintAdLocations
        if (canShowAd(activity, "hint", hintAdLocations)) {
            showHintReward(activity, hintCallback)
            return null
        }
        loadAd(activity, "hint", hintAdLocations, true)
        if (isMaxSource("hint")) {
            // For the "max" source, the callback is registered with AdManager under "hint". On
            // both paths the CountdownHandle below also receives it.
            AdManager.setAdListener(hintCallback, "hint")
        }
        val disposableHandle = CountdownHandle(activity, fragment, hintCallback)
        disposableHandle.start()
        // The fragment's indicator is used when the fragment implements LoadingHost. The
        // activity's is used only when the fragment is null or does not implement it. If neither
        // implements it, no indicator is shown.
        if (fragment != null && fragment is LoadingHost) {
            fragment.showLoading()
        } else if (activity is LoadingHost) {
            activity.showLoading()
        }
        return disposableHandle
    }

    /**
     * Places using the "max" source go to AdManager by place name, and the wrappers are ignored.
     * Other places go to preloadAds with the wrappers. immediate is passed on in both cases.
     */
    @JvmStatic
    fun loadAd(
        activity: Activity,
        adPlace: String,
        wrappers: List<TaskItem>,
        immediate: Boolean
    ) {
        if (isMaxSource(adPlace)) {
            AdManager.loadAd(activity, adPlace, immediate)
        } else {
            preloadAds(activity, adPlace, wrappers, immediate)
        }
    }

    /**
     * Returns false without trying anything when the fragment has no activity. Unlike showAd, it
     * only tries app-open and interstitial items; rewarded, native and banner items are passed
     * over.
     */
    @JvmStatic
    fun showAdFromFragment(
        fragment: Fragment,
        adPlace: String,
        wrappers: List<TaskItem>,
        listener: AdManager.AdCallback2?
    ): Boolean {
        val activity = fragment.activity ?: return false
        // Passes every event on to listener when one is given, and adds a click event. With a null
        // listener the ad can still show; only the click logging then happens.
        val wrappedListener = object : AdManager.AdCallback2() {
            override fun onAdClicked() {
                listener?.onAdClicked()
                val placeSuffix = getPlaceSuffix(adPlace)
                if (placeSuffix != null) {
                    val eventName = EventNames.join(
                        "Inter", placeSuffix, "_Click"
                    )
                    val eventParams = BundleUtils.bundleOf(
                        "adType", "admob"
                    )
                    Analytics.logEvent(
                        eventParams, eventName
                    )
                }
            }

            override fun onAdClosed() {
                listener?.onAdClosed()
            }

            override fun onAdLoadFailed(s: String?) {
                listener?.onAdLoadFailed(s)
            }

            override fun onAdShown() {
                listener?.onAdShown()
            }

            override fun onAdLoaded(ad: Any?) {
                listener?.onAdLoaded(ad)
            }

            override fun onAdImpression() {
                listener?.onAdImpression()
            }

            override fun onAdFailedToShow(num: Int, str: String?) {
                listener?.onAdFailedToShow(num, str)
            }

            override fun onRewarded(rewardType: Int, message: String?) {
                listener?.onRewarded(rewardType, message)
            }
        }
        for (wrapper in wrappers) {
            when (wrapper.adType) {
                AdType.APP_OPEN -> {
                    val application = activity.application as? PaintingApplication
                    application?.let {
                        if (it.showAppOpenAd(wrappedListener, wrapper.adId)) {
                            return true
                        }
                    }
                }
                AdType.INTERSTITIAL -> {
                    val manager = AdManager.instance
                    // The show event is logged only after showInterstitial reports success. That
                    // success ends the loop, so later items are not tried.
                    if (manager.showInterstitial(activity, wrapper.adId, wrappedListener)) {
                        val placeSuffix = getPlaceSuffix(adPlace)
                        if (placeSuffix != null) {
                            val eventName = EventNames.join(
                                "Inter", placeSuffix, "_Show"
                            )
                            val eventParams = BundleUtils.bundleOf(
                                "adType", "admob"
                            )
                            Analytics.logEvent(
                                eventParams, eventName
                            )
                        }
                        if ("".isNotEmpty()) {
                            AdLogger.log("")
                        }
                        if ("".isNotEmpty()) {
                            AdLogger.log("")
                        }
                        return true
                    }
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Uses the same routing as loadAd. "max" places ask AdManager by place name and ignore
     * wrappers; other places scan the wrappers with isAnyAdReady.
     */
    @JvmStatic
    fun canShowAd(
        activity: Activity,
        adPlace: String,
        wrappers: List<TaskItem>
    ): Boolean {
        return if (isMaxSource(adPlace)) {
            AdManager.isAdReady(adPlace)
        } else {
            isAnyAdReady(activity, wrappers)
        }
    }

    /**
     * Shows without checking readiness, so callers such as showHintAd check canShowAd first. Both
     * analytics events are logged after the show call, whatever its result.
     */
    @JvmStatic
    fun showHintReward(
        activity: Activity,
        hintCallback: AdManager.AdCallback2?
    ) {
        if (isMaxSource("hint")) {
            AdManager.setAdListener(hintCallback, "hint")
        }
        showAdWithCallback(activity, "hint", PaintingTaskActivity.hintAdLocations, hintCallback)
        AdEvents.logEvent("ad_hint")
        Analytics.logEvent("RewardVideo_Hint_show")
    }

    /**
     * On the "max" path the callback goes to AdManager.showAd and true is returned whatever
     * happens there. On the item path, the result is what showAd returns.
     */
    @JvmStatic
    fun showAdWithCallback(
        activity: Activity,
        adPlace: String,
        wrappers: List<TaskItem>,
        callback: AdManager.AdCallback2?
    ): Boolean {
        return if (isMaxSource(adPlace)) {
            AdManager.showAd(adPlace, callback)
            true
        } else {
            showAd(activity, adPlace, wrappers, callback)
        }
    }

    /**
     * Shows the "unlock" ad to [callback]; one still loading is requested and waited for up to 7 s,
     * as the unlock timers wait, and a miss at the end says the unlock failed.
     */
    @JvmStatic
    fun showUnlockAd(activity: Activity, callback: AdManager.AdCallback2) {
        // A load is requested only when nothing is ready yet. The timer runs in both cases, and
        // when an ad is already ready its first tick finds it.
        val locations = PaintingTaskListFragment.unlockAdLocations
        if (!canShowAd(activity, "unlock", locations)) loadAd(activity, "unlock", locations, true)
        // Polls every 500 ms for 7000 ms, which is at most about 14 ticks. The first tick that
        // finds an ad cancels the timer and shows the ad, and after the cancel onFinish does not
        // run.
        object : CountDownTimer(7000L, 500L) {
            override fun onTick(millisUntilFinished: Long) {
                // A screen closed during the wait ends it: no ad and no toast over another screen.
                if (!ActivityUtils.isAlive(activity)) return cancel()
                if (!canShowAd(activity, "unlock", locations)) return
                cancel()
                showAdWithCallback(activity, "unlock", locations, callback)
            }

            // Reached only when no ad became ready within 7 s. The toast is skipped if the
            // activity is gone, and callback is not called here.
            override fun onFinish() {
                if (ActivityUtils.isAlive(activity)) ToastHelper.makeText(activity, R.string.toast_message_unlock_fail, Toast.LENGTH_SHORT).show()
            }
        }.start()
    }

    /**
     * Shows the first available ad among the wrappers, trying them in order.
     */
    @JvmStatic
    fun showAd(
        activity: Activity,
        adPlace: String,
        wrappers: List<TaskItem>,
        listener: AdManager.AdCallback2?
    ): Boolean {
        // The same forwarding wrapper as in showAdFromFragment: every event is passed on to
        // listener, and clicks also log a click event when the place has a suffix.
        val wrappedListener = object : AdManager.AdCallback2() {
            override fun onAdClicked() {
                listener?.onAdClicked()
                val placeSuffix = getPlaceSuffix(adPlace)
                if (placeSuffix != null) {
                    val eventName = EventNames.join(
                        "Inter", placeSuffix, "_Click"
                    )
                    val eventParams = BundleUtils.bundleOf(
                        "adType", "admob"
                    )
                    Analytics.logEvent(
                        eventParams, eventName
                    )
                }
            }

            override fun onAdClosed() {
                listener?.onAdClosed()
            }

            override fun onAdLoadFailed(s: String?) {
                listener?.onAdLoadFailed(s)
            }

            override fun onAdShown() {
                listener?.onAdShown()
            }

            override fun onAdLoaded(ad: Any?) {
                listener?.onAdLoaded(ad)
            }

            override fun onAdImpression() {
                listener?.onAdImpression()
            }

            override fun onAdFailedToShow(num: Int, str: String?) {
                listener?.onAdFailedToShow(num, str)
            }

            override fun onRewarded(rewardType: Int, message: String?) {
                listener?.onRewarded(rewardType, message)
            }
        }
        // Items are tried in list order, and the first one that succeeds returns true. A false
        // result means no app-open, interstitial or rewarded item succeeded; native and banner
        // items are always passed over.
        for (wrapper in wrappers) {
            when (wrapper.adType) {
                AdType.APP_OPEN -> {
                    val application = activity.application as? PaintingApplication
                    application?.let {
                        if (it.showAppOpenAd(wrappedListener, wrapper.adId)) {
                            return true
                        }
                    }
                }
                AdType.INTERSTITIAL -> {
                    val manager = AdManager.instance
                    if (manager.showInterstitial(activity, wrapper.adId, wrappedListener)) {
                        val placeSuffix = getPlaceSuffix(adPlace)
                        if (placeSuffix != null) {
                            val eventName = EventNames.join(
                                "Inter", placeSuffix, "_Show"
                            )
                            val eventParams = BundleUtils.bundleOf(
                                "adType", "admob"
                            )
                            Analytics.logEvent(
                                eventParams, eventName
                            )
                        }
                        if ("".isNotEmpty()) {
                            AdLogger.log("")
                        }
                        if ("".isNotEmpty()) {
                            AdLogger.log("")
                        }
                        return true
                    }
                }
                AdType.REWARDED -> {
                    val manager = AdManager.instance
                    // A rewarded item counts only when rewardedAds already holds an entry for its
                    // id. The method then starts RewardedAd.load with a RewardedShowCallback. That
                    // callback gets the caller's own listener rather than the wrapper, so no click
                    // event is logged for rewarded ads here. true is returned as soon as the load
                    // starts, before it finishes.
                    if (manager.rewardedAds[wrapper.adId] != null) {
                        val request = AdRequest.Builder().build()
                        val adId = wrapper.adId
                        RewardedAd.load(
                            activity,
                            adId,
                            request,
                            RewardedShowCallback(activity, listener, manager, adId)
                        )
                        if ("".isNotEmpty()) {
                            AdLogger.log("")
                        }
                        if ("".isNotEmpty()) {
                            AdLogger.log("")
                        }
                        return true
                    }
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Returns true when the given ad place is served through MAX mediation
     * instead of AdMob, according to the remote config.
     */
    @JvmStatic
    fun isMaxSource(adPlace: String): Boolean {
        // A device that matches PaintingApplication's device list always uses the item path,
        // whatever the remote config says.
        if (PaintingApplication.matchesDeviceList) {
            return false
        }
        val getter = FirebaseRemoteConfigManager.getInstance()
        // "banner" has its own config key, and falls back to "ads" when the remote config has no
        // default for that key. Reward-style places share the reward mediation source. Every other
        // place, including "back", "finish" and "splash", uses the general mediation source.
        val source = if (adPlace == "banner") {
            if (!getter.defaultValues.containsKey("mediation_source_banner")) {
                "ads"
            } else {
                getter.getString(
                    "mediation_source_banner",
                    getter.defaultValues["mediation_source_banner"] as String
                )
            }
        } else when (adPlace) {
            "hint" -> getter.getRewardMediationSource()
            "remove_watermark" -> getter.getRewardMediationSource()
            "playing_time" -> getter.getRewardMediationSource()
            "unlock" -> getter.getRewardMediationSource()
            "coin_bonus" -> getter.getRewardMediationSource()
            "achievement" -> getter.getRewardMediationSource()
            "daily_quest" -> getter.getRewardMediationSource()
            else -> getter.getMediationSource()
        }
        // Only an exact, case-sensitive "max" selects AdManager; any other value selects the item
        // path.
        return "max" == source
    }

    /**
     * Checks only the first item, unlike isAnyAdReady, which scans them all. An empty list gives
     * false, and a ready ad in a later item is ignored. The per-type checks are the same as in
     * isAnyAdReady, including the adsEnabled requirement for native and banner items.
     */
    @JvmStatic
    fun isFirstAdReady(activity: Activity, locations: List<TaskItem>): Boolean {
        if (locations.isNotEmpty()) {
            val item = locations[0]
            when (item.adType) {
                AdType.APP_OPEN -> {
                    var application: PaintingApplication? = null
                    if (activity.application is PaintingApplication) {
                        application = activity.application as PaintingApplication
                    }
                    if (application != null && application.appOpenManager?.isAdAvailable(item.adId) == true) {
                        return true
                    }
                }
                AdType.NATIVE -> {
                    val manager = AdManager.instance
                    if (AdFlags.adsEnabled && manager.nativeAds[item.adId] != null) {
                        return true
                    }
                }
                AdType.INTERSTITIAL -> {
                    if (AdManager.instance.isInterstitialReady(item.adId)) {
                        return true
                    }
                }
                AdType.REWARDED -> {
                    val manager = AdManager.instance
                    if (manager.rewardedAds[item.adId] != null) {
                        return true
                    }
                }
                AdType.BANNER -> {
                    val manager = AdManager.instance
                    if (AdFlags.adsEnabled && manager.bannerAds[item.adId] != null) {
                        return true
                    }
                }
                else -> {}
            }
        }
        return false
    }
}

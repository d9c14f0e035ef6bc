package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * The app's ad manager: keeps the loaded AdMob ads by unit id ([instance]) and serves the MAX ads
 * by place (the companion's members).
 */
class AdManager {
    /** Events of one ad load or show; each is optional. */
    abstract class AdCallback2 {
        open fun onAdLoaded(ad: Any?) {}
        open fun onAdLoadFailed(message: String?) {}
        open fun onAdShown() {}
        open fun onAdOpened() {}
        open fun onAdImpression() {}
        open fun onAdClicked() {}
        open fun onAdFailedToShow(code: Int, message: String?) {}
        open fun onRewarded(rewardType: Int, message: String?) {}
        open fun onAdClosed() {}
    }

    enum class LoadState { LOADING, LOADED }

    @JvmField val nativeAds = HashMap<String, NativeAd>()
    @JvmField val rewardedAds = HashMap<String, RewardedAd>()
    @JvmField val bannerAds = HashMap<String, AdView>()
    @JvmField val interstitialAds = HashMap<String, InterstitialAd>()
    @JvmField val loadStates = HashMap<String, LoadState>()

    fun isInterstitialReady(adId: String) = interstitialAds[adId] != null

    /** Shows the loaded interstitial of [adId] once; false when none is loaded. */
    fun showInterstitial(activity: Activity, adId: String, callback: AdCallback2?): Boolean {
        val ad = interstitialAds.remove(adId) ?: return false
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() { callback?.onAdShown() }
            override fun onAdImpression() { callback?.onAdImpression() }
            override fun onAdClicked() { callback?.onAdClicked() }
            override fun onAdFailedToShowFullScreenContent(error: AdError) { callback?.onAdFailedToShow(error.code, error.message) }
            override fun onAdDismissedFullScreenContent() { callback?.onAdClosed() }
        })
        ad.show(activity)
        return true
    }

    /** Shows the loaded rewarded ad of [adId] once; false when none is loaded. */
    fun showRewarded(activity: Activity, adId: String, callback: AdCallback2?): Boolean {
        val ad = rewardedAds.remove(adId) ?: return false
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() { callback?.onAdShown() }
            override fun onAdImpression() { callback?.onAdImpression() }
            override fun onAdClicked() { callback?.onAdClicked() }
            override fun onAdFailedToShowFullScreenContent(error: AdError) { callback?.onAdFailedToShow(error.code, error.message) }
            override fun onAdDismissedFullScreenContent() { callback?.onAdClosed() }
        })
        ad.show(activity) { callback?.onRewarded(it.amount, it.type) }
        return true
    }

    /** Loads a native ad for [adId]; with [cache] it is kept in [nativeAds] for a later show. */
    fun loadNativeAd(context: Context, adId: String, cache: Boolean) {
        synchronized(LOCK) { loadStates[adId] = LoadState.LOADING }
        com.google.android.gms.ads.AdLoader.Builder(context, adId).forNativeAd { ad ->
            if (cache) nativeAds.put(adId, ad)?.destroy() else ad.destroy()
            synchronized(LOCK) { loadStates[adId] = LoadState.LOADED }
        }.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) { synchronized(LOCK) { loadStates.remove(adId) } }
        }).build().loadAd(AdRequest.Builder().build())
    }

    /** Loads a banner for [adId]; with [cache] the loaded view is kept in [bannerAds]. */
    fun loadBannerAd(context: Context, adId: String, cache: Boolean) {
        val view = AdView(context)
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() { if (cache) bannerAds[adId] = view }
        })
        view.loadAd(AdRequest.Builder().build())
    }

    /** Ads were switched off: every loaded ad is dropped. */
    fun onAdsDisabled() {
        nativeAds.values.forEach { it.destroy() }
        bannerAds.values.forEach { it.destroy() }
        nativeAds.clear(); bannerAds.clear(); rewardedAds.clear(); interstitialAds.clear()
    }

    companion object {
        @JvmField val LOCK = Any()

        @JvmStatic val instance = AdManager()

        private val maxAds = HashMap<String, MaxInterstitialAd>()
        private val maxRewardedAds = HashMap<String, MaxRewardedAd>()
        private val maxCallbacks = HashMap<String, AdCallback2?>()

        /**
         * Loads the MAX ad of [place]: its rewarded unit (max_ad_id_rv_<place>) where one is set,
         * else its interstitial (max_ad_id_inter_<place>). While ads are off only an [immediate]
         * request loads.
         */
        @JvmStatic @JvmOverloads
        fun loadAd(activity: Activity, place: String, immediate: Boolean = false) {
            if (!AdFlags.adsEnabled && !immediate) return
            if (maxAds[place]?.isReady == true || maxRewardedAds[place]?.isReady == true) return
            val rewardedId = AdIdStore.getAdId(activity, "max_ad_id_rv_$place")
            if (!rewardedId.isNullOrEmpty()) {
                val rewarded = MaxRewardedAd.getInstance(rewardedId, activity)
                maxRewardedAds[place] = rewarded
                rewarded.setListener(MaxForwarder(place))
                rewarded.loadAd()
                return
            }
            val interId = AdIdStore.getAdId(activity, "max_ad_id_inter_$place")
            if (interId.isNullOrEmpty()) return
            val ad = MaxInterstitialAd(interId, activity)
            maxAds[place] = ad
            ad.setListener(MaxForwarder(place))
            ad.loadAd()
        }

        @JvmStatic
        fun isAdReady(place: String) = maxAds[place]?.isReady == true || maxRewardedAds[place]?.isReady == true

        /** The callback that receives the events of the MAX ad of [place]. */
        @JvmStatic
        fun setAdListener(callback: AdCallback2?, place: String) {
            maxCallbacks[place] = callback
        }

        /** Shows the loaded MAX ad of [place]; [callback], when given, replaces the place's listener. */
        @JvmStatic @JvmOverloads
        fun showAd(place: String, callback: AdCallback2? = null): Boolean {
            if (callback != null) maxCallbacks[place] = callback
            val rewarded = maxRewardedAds[place]
            if (rewarded != null && rewarded.isReady) { rewarded.showAd(); return true }
            val ad = maxAds[place]
            if (ad == null || !ad.isReady) return false
            ad.showAd()
            return true
        }
    }

    private class MaxForwarder(private val place: String) : MaxRewardedAdListener {
        private val callback get() = maxCallbacks[place]
        override fun onAdLoaded(ad: MaxAd) { callback?.onAdLoaded(ad) }
        override fun onAdDisplayed(ad: MaxAd) { callback?.onAdShown() }
        override fun onAdHidden(ad: MaxAd) { callback?.onAdClosed() }
        override fun onAdClicked(ad: MaxAd) { callback?.onAdClicked() }
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) { callback?.onAdLoadFailed(error.message) }
        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) { callback?.onAdFailedToShow(0, error.message) }
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) { callback?.onRewarded(0, null) }
        override fun onRewardedVideoStarted(ad: MaxAd) {}
        override fun onRewardedVideoCompleted(ad: MaxAd) {}
    }
}

/*
 * Lets one class act as the callback for many unrelated interfaces, including refresh widgets,
 * Firebase tasks, Adjust attribution, ad SDK events and WebView messages. Each instance is meant
 * for exactly one of these callbacks, because any method whose cast does not match the runtime
 * type of `target` throws `ClassCastException`. The class keeps no state of its own. Its methods
 * act only on `target` and the callback arguments: they write install-channel preferences, reload
 * the library, clear dropped log rows, or hand the call to an SDK object.
 */
package com.ixvonix.lib

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.ColorFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.applovin.exoplayer2.a.b
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.mobilefuse.sdk.AdController
import com.mobilefuse.sdk.AdLifecycleEvent
import com.mobilefuse.sdk.AdLifecycleEventListener
import com.mobilefuse.sdk.ExtendedAdType
import com.mobilefuse.sdk.vast.VastAdRenderer
import com.mobilefuse.videoplayer.controller.ExternalFullscreenControlBridge
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.smaato.sdk.banner.csm.SMABannerNetworkEvent
import com.smaato.sdk.banner.model.csm.BannerCsmAdLoader
import com.smaato.sdk.core.util.fi.Predicate
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import net.pubnative.lite.sdk.rewarded.activity.HyBidRewardedActivity
import net.pubnative.lite.sdk.views.CloseableContainer
import org.json.JSONException
import kotlin.random.Random

/**
 * Callback adapter: every callback casts [target] to the type it expects and forwards the call to it.
 */
class ForwardingHandler(
    @JvmField val target: Any
) : Interpolator, com.applovin.exoplayer2.l.p.a<Any>, EventStore.Function<Any, Any?>, OnSuccessListener<Any>,
    OnCompleteListener<Any>, AdLifecycleEventListener, OnAttributionChangedListener, ProviderHandler, OnRefreshListener,
    ValueSupplier<Any>, WebViewCompat.WebMessageListener, com.applovin.exoplayer2.h.s.a, OnLoadMoreListener,
    ExternalFullscreenControlBridge, SwipeRefreshLayout.OnRefreshListener, Predicate<Any>,
    CloseableContainer.OnCloseListener {

    /**
     * The debug message is logged only when the "FirebaseCrashlytics" tag is loggable at level 3
     * (`Log.DEBUG`). After that, the provider's component is stored into the proxy.
     */
    override fun handle(provider: ComponentProvider) {
        val proxy = target as NativeComponentProxy
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        proxy.component.set(provider.get() as NativeComponent)
    }

    /**
     * Runs on the database it is given. It first deletes every dropped-event row, then stamps
     * `last_metrics_upload_ms` with the store clock's current time, and always returns null.
     */
    override fun apply(o: Any): Any? {
        val store = target as EventStore
        val database = o as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
            .execute()
        return null
    }

    /**
     * Nothing is loaded when the fragment has no activity, and this method itself never finishes
     * the refresh layout.
     */
    override fun onRefresh(layout: RefreshLayout) {
        val fragment = target as PaintingTaskListContainerFragment
        val activity = fragment.activity
        if (activity != null) {
            // Fails fast when the view model has not been initialized yet.
            fragment.libraryTaskListViewModel
            LibraryLoader.load(activity, true)
        }
    }

    /**
     * Load-more is finished only once loading has ended. `SUCCESS` finishes it with true and
     * `ERROR` with false, while any other state leaves the footer running. A layout that is not a
     * `SmartRefreshLayout` throws at the cast.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        val fragment = target as PaintingTaskListFragment
        val state = fragment.loadStatus
        val success = LoadState.SUCCESS
        if (state == success || state == LoadState.ERROR) {
            val isSuccess = state == success
            (refreshLayout as SmartRefreshLayout).finishLoadMore(isSuccess)
        }
    }

    override fun invoke(): Any = target as ColorFilter

    /**
     * Matches prefixes of the network name without regard to case, and the first match wins. For
     * example, "Google Ads ACI" maps to "google_ad_words" and "Unity" maps to "unity_ads", while
     * an unknown network maps to "".
     */
    override fun onAttributionChanged(attribution: AdjustAttribution) {
        val application = target as PaintingApplication
        val network: String = attribution.network
        // Maps the Adjust network name to the install channel key.
        val channel = when {
            network.startsWith("Facebook", true) || network.startsWith("Instagram", true) -> "fb"
            network.startsWith("AdWords", true) || network.startsWith("Google", true) -> "google_ad_words"
            network.startsWith("TikTok", true) -> "tik_tok_ads"
            network.startsWith("Applovin", true) -> "applovin"
            network.startsWith("Unity", true) -> "unity_ads"
            network.startsWith("Snap", true) -> "snap"
            network.startsWith("Twitter", true) -> "twitter"
            network.startsWith("mintegral", true) -> "mintegral"
            network.startsWith("bigo", true) -> "bigo"
            network.startsWith("Taurusx", true) -> "taurusx"
            network.startsWith("Aarki", true) -> "aarki"
            else -> ""
        }
        try {
            // With an empty channel, the preference and user properties are skipped, but the
            // CHANNEL events below are still logged. The preference is rewritten, and the data
            // synced and the library reloaded, only when the stored channel differs, so repeated
            // callbacks with the same network do not reload.
            if (channel.length > 0) {
                val applicationContext: Context = application.applicationContext
                if (PrefsUtils.getString(applicationContext, "pref_install_channel") != channel) {
                    PrefsUtils.putString(applicationContext, "pref_install_channel", channel)
                    FeatureInstaller.syncData(applicationContext, "type_shared_preference")
                    LibraryLoader.load(applicationContext, true)
                }
                FirebaseAnalytics.getInstance(application).b("channel", channel)
                FirebaseAnalytics.getInstance(application).b("adjust_network", attribution.network)
            }
            val analytics = FirebaseAnalytics.getInstance(application)
            val bundle = Bundle()
            bundle.putString("c", channel)
            bundle.putString("n", attribution.network)
            analytics.a(bundle, "CHANNEL")
            val networkName: String = attribution.network
            // Space, dot, colon, semicolon and slash each become an underscore, so "Google Ads
            // ACI" gives the event "CHANNEL_Google_Ads_ACI".
            val eventSuffix = Regex("[ .:;/]").replace(networkName, "_")
            FirebaseAnalytics.getInstance(application).a(Bundle(), "CHANNEL_$eventSuffix")
            val campaign = attribution.campaign
            // The campaign is stored only when it is non-empty and differs from the saved value.
            if (campaign != null && campaign.length > 0) {
                val applicationContext: Context = application.applicationContext
                val installCampaign: String = attribution.campaign
                if (PrefsUtils.getString(applicationContext, "pref_install_campaign") != installCampaign) {
                    PrefsUtils.putString(applicationContext, "pref_install_campaign", installCampaign)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val manager = FirebaseRemoteConfigManager.getInstance()
            val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
            // A ratio of zero or less counts as 100, which reports every time. For a ratio of 30,
            // the exception is recorded when the random value in 0..99 is below 30, which is about
            // 30% of failures.
            if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onComplete(task: Task<Any>) {
        val request = target as ServiceBinder.Request
        // Completes the request with null whatever the task's outcome. `trySetResult` returns
        // false instead of throwing if the completion was already set.
        request.completion.trySetResult(null)
    }

    override fun onRefresh() {
        val activity = target as ModuleDetailActivity
        // `isLoading` is set before `loadData()` starts.
        activity.isLoading = true
        activity.loadData()
        Analytics.logEvent("NoData_Refresh_onCreate")
    }

    override fun onSuccess(o: Any) {
        val messaging = target as FirebaseMessaging
        val subscriptionManager = o as TopicSubscriptionManager
        val autoInit = messaging.g
        // The flag is read while holding the lock on `messaging.g`. Field `c` is used when it is
        // not null, and `a_4.j()` is the fallback.
        val autoInitEnabled = synchronized(autoInit) {
            autoInit.a()
            autoInit.c ?: messaging.a_4.j()
        }
        // A sync starts, with no delay, only when the flag is true, an operation is pending in the
        // store, and no sync is already scheduled according to a check made under the manager's
        // lock.
        if (autoInitEnabled && subscriptionManager.store.nextOperation() != null) {
            val syncScheduled = synchronized(subscriptionManager) {
                subscriptionManager.syncScheduled
            }
            if (!syncScheduled) {
                subscriptionManager.startSync(0L)
            }
        }
    }

    override fun createProgressiveMediaExtractor(): com.applovin.exoplayer2.h.s {
        return com.applovin.exoplayer2.h.u.a.b(target as com.applovin.exoplayer2.e.l)
    }

    /**
     * `target` is the easing description string, and it is passed to `Easing.getInterpolator`
     * again on every call. The input is widened to Double and the result narrowed back to Float.
     */
    override fun getInterpolation(f: Float): Float {
        return Easing.getInterpolator(target as String).get(f.toDouble()).toFloat()
    }

    override fun invoke(o: Any) {
        com.applovin.exoplayer2.a.a.I(target as b.a, o as b)
    }

    @Throws(Throwable::class)
    override fun onAdLifecycleEvent(event: AdLifecycleEvent, adType: ExtendedAdType, map: Map<String, String>?) {
        (target as AdController).onAdLifecycleEvent(event, adType, map)
    }

    override fun onClose() {
        (target as HyBidRewardedActivity).dismiss()
    }

    override fun onFullscreenChangeStarted(isFullscreen: Boolean, callback: ExternalFullscreenControlBridge.FullscreenCallback) {
        VastAdRenderer.d(target as VastAdRenderer, isFullscreen, callback)
    }

    @Throws(JSONException::class)
    override fun onPostMessage(
        view: WebView,
        message: WebMessageCompat,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: JavaScriptReplyProxy
    ) {
        (target as WebViewBridgeInterface).onHandleCallback(view, message, sourceOrigin, isMainFrame, replyProxy)
    }

    /**
     * The result comes entirely from `BannerCsmAdLoader.b`, given `target` as a String and the
     * event.
     */
    override fun test(o: Any): Boolean {
        return BannerCsmAdLoader.b(target as String, o as SMABannerNetworkEvent)
    }
}

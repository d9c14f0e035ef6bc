/*
 * Runs the app's startup work as a suspend function, on the main thread, inside the coroutine that
 * PaintingApplication.onCreate launches. It starts the attribution and ad SDKs and copies cached
 * parameters. It classifies the device by model lists and by memory, writes first-launch and
 * upgrade preferences, sets up event reporting, opens the local database and starts a country
 * lookup. Later steps depend on flags set earlier: matchesDeviceList decides whether the AppLovin
 * and Amazon setup runs, and isFirstLaunch must already have been set by onCreate. After
 * suspending for 5 seconds, it hands over to PaintingApplication.runStartupSetup.
 */
package com.norsalix.art

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.facebook.applinks.AppLinkData
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.ForwardingHandler
import com.ixvonix.lib.AdjustDeeplinkListener
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.AndroidDatabaseDriver
import com.ixvonix.lib.AppDataManager
import com.ixvonix.lib.AppGlobals
import com.ixvonix.lib.AppLoggerCallback
import com.ixvonix.lib.AppParamsCache
import com.ixvonix.lib.CallableSingle
import com.ixvonix.lib.CountryPolicy
import com.ixvonix.lib.CountryPolicyLoader
import com.ixvonix.lib.CountryPolicyObserver
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.DatabaseHolder
import com.ixvonix.lib.DebugFlags
import com.ixvonix.lib.DebugFlags2
import com.ixvonix.lib.DeferredAppLinkCallback
import com.ixvonix.lib.DeviceUtils
import com.ixvonix.lib.ErrorHandlerAdapter
import com.ixvonix.lib.EventCounters
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.LoggerHolder
import com.ixvonix.lib.MainThreadScheduler
import com.ixvonix.lib.ObserveOnSingle
import com.ixvonix.lib.ParamReader
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.PubMaticSDK
import com.ixvonix.lib.RevenueListenerProvider
import io.reactivex.plugins.RxJavaPlugins
import com.ixvonix.lib.ServerConfig
import com.ixvonix.lib.StartupInitializer
import com.ixvonix.lib.SchedulerProvider
import com.ixvonix.lib.TaskStack
import com.ixvonix.lib.UncaughtErrorReporter
import com.norsalix.art.activity.HalloweenPromotionActivity
import com.norsalix.art.model.CommonStoryEventInfo
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.PaintingTaskView
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.smaato.sdk.core.SmaatoSdk
import kotlinx.coroutines.delay
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import java.util.UUID
import kotlin.random.Random

/**
 * Startup work of [PaintingApplication], run in a coroutine launched from onCreate.
 */
internal suspend fun appInitCoroutine(application: PaintingApplication) {
    // Asks the Facebook SDK for any deferred app link and passes the result to
    // DeferredAppLinkCallback, which is built with the application.
    AppLinkData.fetchDeferredAppLinkData(application.applicationContext, DeferredAppLinkCallback(application))

    // Smaato and PubMatic
    if (!"YOUR_SMAATO_PUBLISHER_ID".isBlank()) {
        SmaatoSdk.init(application, "YOUR_SMAATO_PUBLISHER_ID")
    }
    // The application info carries the store URL for PubMatic. If the URL is malformed, the
    // exception is swallowed and the info is still installed, just without a store URL.
    val pobApplicationInfo = POBApplicationInfo()
    try {
        pobApplicationInfo.setStoreURL(URL("https://play.google.com/store/apps/details?id=com.coloring.book.festival.paint.by.numbers"))
    } catch (exception: MalformedURLException) {
    }
    PubMaticSDK.getInstance().applicationInfo = pobApplicationInfo

    // Adjust
    val context: Context = application
    // Uses the production environment. Attribution changes and deeplink responses go to the two
    // listeners registered next, so these listeners must be set before Adjust.onCreate starts the
    // SDK.
    val adjustConfig = AdjustConfig(context.applicationContext, "YOUR_ADJUST_APP_TOKEN", "production")
    adjustConfig.setOnAttributionChangedListener(ForwardingHandler(context))
    adjustConfig.setOnDeeplinkResponseListener(AdjustDeeplinkListener(context))
    Adjust.onCreate(adjustConfig)

    val paramsContext = application.applicationContext
    // Each key's read and write happen under the values map's lock, so other threads never see a
    // half-updated map. A key whose reader returns null keeps whatever value the map already held.
    for (key in AppParamsCache.keys) {
        synchronized(AppParamsCache.values) {
            val value = ParamReader.read(paramsContext, key)
            if (value != null) {
                AppParamsCache.values[key] = value
            }
        }
    }

    // These models are matched only later, inside the memory check, and only when the device has
    // at most 1 GB of RAM.
    val unityErrorDevices = arrayListOf(
        "HWDRA-MG",
        "HWBG2",
        "Multilaser_E",
        "Multilaser_E_Lite",
        "ML-JI22-M7SQC_Plus",
        "ML-JI07-M7S-LITE",
        "pettyl",
        "j4corelte",
        "tiare",
        "mmh6lm",
        "A7_WF",
        "fortuna3gdtv",
        "fortunalte",
        "titan_udstv"
    )
    // A case-insensitive match of Build.DEVICE against this list sets matchesDeviceList. That flag
    // later skips the AppLovin and Amazon setup and the low-memory model check.
    for (device in arrayListOf(
        "HWDRA-MG",
        "HWBG2",
        "pokerp",
        "pettyl",
        "ali",
        "ali_n",
        "fiji",
        "aljeter",
        "jeter",
        "aljeter_n",
        "channel",
        "albus",
        "potter",
        "potter_nt",
        "potter_n",
        "sanders",
        "sanders_n",
        "sanders_nt",
        "montana",
        "montana_n",
        "titan_udstv",
        "titan_umts",
        "titan_umtsds",
        "falcon_cdma",
        "falcon_umts",
        "falcon_umtsds",
        "addison",
        "ahannah",
        "hannah",
        "rhannah",
        "VLE5",
        "VLE5A",
        "tiare",
        "NE1",
        "Multilaser_E",
        "Multilaser_E_Lite",
        "ML-TI-MS40G",
        "j4corelte",
        "fortuna3g",
        "fortuna3gdtv",
        "fortunalte",
        "fortunave3g",
        "grandprimevelteltn",
        "grandprimeve3g",
        "grandprimeve3gdtv",
        "bali",
        "IRM_sprout",
        "blackjack"
    )) {
        if (device.equals(Build.DEVICE, ignoreCase = true)) {
            PaintingApplication.matchesDeviceList = true
            break
        }
    }

    // Memory grouping; skipped entirely for listed low-end devices
    run memoryCheck@{
        // Resolves to a memory bucket label, or "NaN" if the ActivityManager is unavailable or any
        // step throws.
        val deviceMemoryGroup = try {
            val deviceMemory = PaintingTaskView.getDeviceMemoryMb(application)
            val maxMemory = Runtime.getRuntime().maxMemory()
            val jvmMemory = maxMemory / 1024 / 1024
            // Flags low memory when both the reported device memory and the heap limit are small.
            // For example, 768 MB of device memory with a 268435456-byte heap (256 MB) gives true.
            PaintingApplication.lowMemoryDevice = deviceMemory <= 770 && jvmMemory <= 384L

            val manager = application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            if (manager != null) {
                val memInfo = ActivityManager.MemoryInfo()
                manager.getMemoryInfo(memInfo)
                // Bytes are converted to GiB; for example, 2147483648 bytes gives 2.0. This is the
                // only place in the shown code that replaces the initial -1.
                PaintingApplication.totalMemoryGb = memInfo.totalMem.toFloat() / 1024f / 1024f / 1024f
                if (PaintingApplication.totalMemoryGb < 1.5) {
                    PaintingApplication.lowMemoryDevice = true
                }

                // A stored preference overrides the detected value
                if (PrefsUtils.getPreferences().contains("prefForceLowDevice")) {
                    PaintingApplication.lowMemoryDevice = PrefsUtils.getBoolean(application.applicationContext, "prefForceLowDevice", false)
                }

                // The early return skips the user property and event below, so matched devices
                // report no memory bucket.
                if (PaintingApplication.totalMemoryGb <= 1.0f && !PaintingApplication.matchesDeviceList) {
                    for (device in unityErrorDevices) {
                        if (device.equals(Build.DEVICE, ignoreCase = true)) {
                            PaintingApplication.matchesDeviceList = true
                            return@memoryCheck
                        }
                    }
                }
                val totalMem = PaintingApplication.totalMemoryGb
                // Each bucket includes its upper bound except the 4G bucket. For example, 1.2
                // gives "1_5G", 3.8 gives "4G", exactly 4.0 gives "5G", and 6.0 gives "BigThan5G".
                when {
                    totalMem <= 1.0f -> "1G"
                    totalMem <= 1.5 -> "1_5G"
                    totalMem <= 2.0f -> "2G"
                    totalMem <= 2.5 -> "2_5G"
                    totalMem <= 3.0f -> "3G"
                    totalMem <= 3.5 -> "3_5G"
                    totalMem < 4.0f -> "4G"
                    totalMem <= 5.0f -> "5G"
                    else -> "BigThan5G"
                }
            } else {
                "NaN"
            }
        } catch (e: Exception) {
            val manager = FirebaseRemoteConfigManager.getInstance()
            // This sampling appears throughout both files. A stored ratio of 0 or less counts as
            // 100. A report is sent when the ratio is greater than a random draw from 0 to 99, so
            // a ratio of 30 reports about 30% of exceptions, and 100 or more reports every one.
            val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
            if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            "NaN"
        }

        // Records the bucket label as the totalMemory user property.
        FirebaseAnalytics.getInstance(application).setUserProperty("totalMemory", deviceMemoryGroup)
        FirebaseAnalytics.getInstance(application).a(null, "Mem_$deviceMemoryGroup")
    }

    application.resources?.getString(com.coloring.book.festival.paint.by.numbers.R.string.app_name)

    // Force to show ad id
    if (AppConfig.showAdIdToast) {
        DebugFlags2.showAdId = true
        AdFlags.showAdId = true
    }

    // When ads are turned off in the config, AdManager is told right away, before any ad SDK setup
    // that follows.
    AdFlags.adsEnabled = AppConfig.ad_enable
    if (!AdFlags.adsEnabled) {
        AdManager.instance.onAdsDisabled()
    }

    AdFlags.paidEventListener = RevenueListenerProvider.paidEventListener

    TaskStack.init(application.applicationContext)
    LoggerHolder.callback = AppLoggerCallback(application)
    // Copies the memory flag after the memory check, which is the step that sets it.
    LoggerHolder.lowMemoryDevice = PaintingApplication.lowMemoryDevice

    // Devices on either model list skip this whole block of ad SDK setup. A NullPointerException
    // from either AppLovin privacy call is caught on its own, so one failing call does not stop
    // the next.
    if (!PaintingApplication.matchesDeviceList) {
        try {
            AppLovinPrivacySettings.setHasUserConsent(true, application)
        } catch (e: NullPointerException) {
            e.printStackTrace()

            val manager = FirebaseRemoteConfigManager.getInstance()
            val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
            // Drop some reports
            if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        try {
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, application)
        } catch (e: NullPointerException) {
            e.printStackTrace()

            val manager = FirebaseRemoteConfigManager.getInstance()
            val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
            // Drop some reports
            if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        AppLovinSdk.initializeSdk(application)

        // Amazon mobile ads sdk
        AdRegistration.getInstance("YOUR_AMAZON_APP_ID", application)
        // Tells the Amazon SDK that MAX mediates its ads, and limits which MRAID versions it
        // supports.
        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
    }

    AppDataManager.getInstance(application.applicationContext).initialize()

    // Get current app version
    val preVersionCode = PrefsUtils.get("paint_app_version_code", 0, Int::class.javaObjectType, PrefsUtils.getPreferences()) as Int
    // Compares the stored version code with the current code, 1. onCreate has already read the
    // same key to set isFirstLaunch, so writing 1 here does not change that flag for this launch.
    // A stored 0 means a fresh install, so isUpgrade stays false.
    if (1 > preVersionCode) {
        // Save new version immediately
        PrefsUtils.put("paint_app_version_code", 1, PrefsUtils.getPreferences())
        PaintingApplication.isUpgrade = preVersionCode != 0
        if (PaintingApplication.isUpgrade) {
            Log.i("PaintingApp", "onUpgrade")

            // Falls back to "US" if reading the default locale throws. The same fallback appears
            // in the first-launch and event-report blocks below.
            val analytics = FirebaseAnalytics.getInstance(application)
            var country = "US"
            try {
                country = Locale.getDefault().country
            } catch (e: Exception) {
            }
            analytics.setUserProperty("country", country)

            CommonStoryEventInfo.migrate()

            // Install time of the current version
            PrefsUtils.put("paint_current_version_install_time", System.currentTimeMillis(), PrefsUtils.getPreferences())
        }
    }

    if (PaintingApplication.isFirstLaunch) {
        Log.i("PaintingApp", "onFirstOpen")
        // Writes a fresh UUID on first launch. getDeviceUuid later returns this stored value
        // instead of generating another.
        PrefsUtils.put("prefDeviceUuid", UUID.randomUUID().toString(), PrefsUtils.getPreferences())
        PrefsUtils.putBoolean("prefShowCompleteInLibraryDoAbTest", true)
        PrefsUtils.putBoolean("prefAnimEffectThumbnail", AppConfig.paintAnimEffect)
        DebugFlags.isFirstSession = true

        PrefsUtils.putBoolean(application, "prefStartPaintGuideShown", false)
        PrefsUtils.putBoolean(application, "prefPaintGuideShown", false)
        PrefsUtils.putBoolean(application, "prefHintGuideShown", false)
        // Runs after the three guide flags are written.
        FeatureInstaller.syncData(application, "type_shared_preference")

        HalloweenPromotionActivity.shownThisSession = true
        val analytics = FirebaseAnalytics.getInstance(application)
        var country = "US"
        try {
            country = Locale.getDefault().country
        } catch (e: Exception) {
        }
        analytics.setUserProperty("country", country)

        // Init local push install time
        PrefsUtils.putLong(application, "prefInstallTimestampMillis", System.currentTimeMillis())

        PrefsUtils.putInt(application, 3, "prefHighlightAreaPattern")
        PrefsUtils.putBoolean(application, "prefFinishedVibration", AppConfig.vibrateDefaultValue)
    }

    // Event reporting
    Analytics.appContext = application.applicationContext
    // Counts whole days since install. For example, a difference of 90,000,000 ms gives 1, which
    // marks the user as "old". If the install time is missing (0), the difference is huge, so the
    // user is also "old".
    if (((System.currentTimeMillis() - PaintingApplication.getInstallTime()) / 86400000).toInt() > 0) {
        Analytics.userType = "old"
    }
    val eventReport = Analytics.eventReport
    eventReport.packageName = application.packageName
    var reportCountry = "US"
    try {
        reportCountry = Locale.getDefault().country
    } catch (e: Exception) {
    }
    eventReport.country = reportCountry
    eventReport.version = 1
    val miscPreferences = application.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
    // Server reporting stays off unless the preference has been stored as true.
    Analytics.reportToServer = miscPreferences.getBoolean("prefEventReportToServer", false)
    eventReport.uid = DeviceUtils.getDuid(application)

    // Reset event counters
    for (eventName in EventCounters.eventNames) {
        val counterKey = EventCounters.counterKey(eventName)
        if (counterKey != null) {
            PrefsUtils.putInt(0, counterKey)
        }
    }

    // Initialize database
    val appContext = application.applicationContext
    AppGlobals.context = appContext
    ServerConfig.packageName = appContext.packageName
    ServerConfig.versionCode = 1.toString()
    ServerConfig.appId = "YOUR_APP_ID"
    val factory: SupportSQLiteOpenHelper.Factory = FrameworkSQLiteOpenHelperFactory()
    // Builds a framework SQLite helper for PaintByNumberDB.db with the driver's callback. The
    // driver is then stored in DatabaseHolder for the rest of the app.
    val openHelper = factory.create(
        SupportSQLiteOpenHelper.Configuration.builder(appContext)
            .callback(AndroidDatabaseDriver.Callback())
            .name("PaintByNumberDB.db")
            .noBackupDirectory(false)
            .build()
    )
    DatabaseHolder.driver = AndroidDatabaseDriver(openHelper, null, 20)

    val adIdPreferences = application.applicationContext.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
    // A stored preference can turn on ad id display independently of the config flag checked
    // earlier.
    if (adIdPreferences.getBoolean("prefShowAdId", false)) {
        DebugFlags2.showAdId = true
        AdFlags.showAdId = true
    }

    // Country from the network, falling back to the locale
    val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    var country: String? = ""
    try {
        // If the TelephonyManager is null, the !! throws and the exception is caught, so country
        // stays "". The empty-string check below then falls back to the locale, and to "US" if
        // that throws too.
        country = telephonyManager!!.networkCountryIso
    } catch (e: Exception) {
    }
    if (TextUtils.isEmpty(country)) {
        country = "US"
        try {
            country = Locale.getDefault().country
        } catch (e: Exception) {
        }
    }
    // Uppercases with the root locale so the list lookup doesn't depend on the device locale; for
    // example, "us" becomes "US".
    val upperCountry = country!!.uppercase(Locale.ROOT)
    CountryPolicy.isListedCountry = CountryPolicy.countries.contains(upperCountry)
    // The policy loader runs on the io scheduler, and its result is delivered on the main thread
    // to an observer that holds the uppercased country.
    val loadTask = CallableSingle(CountryPolicyLoader()).subscribeOn(SchedulerProvider.io)
    val mainThread = MainThreadScheduler.get()
    ObserveOnSingle(loadTask, mainThread).subscribe(CountryPolicyObserver(upperCountry))

    // Activities started before this call are not reported to the callbacks, so
    // startedActivityCount and inBackground only track activities started after it.
    application.registerActivityLifecycleCallbacks(application)

    // Eager initialize dependency injection container
    application.componentLazy.value

    StartupInitializer.instance.start()
    // Routes RxJava errors that have no subscriber to handle them through the adapter, instead of
    // RxJava's default handling.
    RxJavaPlugins.setErrorHandler(ErrorHandlerAdapter(UncaughtErrorReporter.instance, 5))

    // Suspends without blocking the main thread, so other queued main-thread work keeps running
    // during these 5 seconds.
    delay(5000L)

    PaintingApplication.runStartupSetup(application)
}

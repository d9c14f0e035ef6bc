/*
 * Defines the Application class: it sets up pushes, remote config and the app-open ad manager in
 * onCreate, then posts appInitCoroutine to the main looper for the rest of startup. Its companion
 * object holds process-wide state shared across the app: launch flags, the memory class, the
 * install time and cached device ids, most of them read lazily from preferences and cached. The
 * lifecycle callbacks, registered by appInitCoroutine, count started activities to detect going to
 * the background, which can queue a daily notification. The memory callbacks trim Glide's caches,
 * and exceptions are reported to Crashlytics at a remotely configured sampling ratio.
 */
package com.norsalix.art

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.multidex.MultiDex
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.adjust.sdk.Adjust
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.AnalyticsBridge
import com.ixvonix.lib.AppComponent
import com.ixvonix.lib.AppOpenAdCallback
import com.ixvonix.lib.ConfigStringHandler
import com.ixvonix.lib.ConfigStrings
import com.ixvonix.lib.CurrentActivityProvider
import com.ixvonix.lib.DebugFlags2
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.TaskListKeys
import com.norsalix.art.activity.BaseAdActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.SplashActivity
import com.norsalix.art.ad.AppOpenManager
import com.norsalix.art.model.PaintingTaskPreloadItem
import com.norsalix.art.service.LocalPushJobService
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.worker.NotificationWorker
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.smartcross.app.SmartCross
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlin.random.nextInt
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch

/**
 * Acts as its own lifecycle callback so it can track started activities and foreground/background
 * changes.
 */
class PaintingApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * Counts started activities other than SplashActivity. When it drops to 0 in
     * onActivityStopped, the app has moved to the background.
     */
    private var startedActivityCount = 0
    var appOpenManager: AppOpenManager? = null
    /**
     * Set when the UI is hidden (in onTrimMemory) and cleared by the next activity start.
     */
    private var inBackground = false

    /**
     * The component is built on first access to value; appInitCoroutine forces that access during
     * startup.
     */
    val componentLazy: Lazy<AppComponent> = lazy {
        AppComponent(this)
    }

    init {
        // Sets instance as soon as the object is constructed, so the companion sees it before
        // attachBaseContext and onCreate run.
        instance = this
    }

    companion object AppUtils {
        private const val DEVICE_VUID = "prefDeviceVuid"
        private const val DEVICE_UUID = "prefDeviceUuid"

        /**
         * True when no version code was stored before this launch; set in onCreate.
         */
        @JvmField
        var isFirstLaunch = false
        var isUpgrade = false

        /**
         * Install time in millis
         */
        var installTimeMillis = 0L
        @JvmField var instance: PaintingApplication? = null
        @JvmField var lowMemoryDevice = false
        var matchesDeviceList = false
        /**
         * One shared item, filled in place by setPreloadItem.
         */
        var preloadItem = PaintingTaskPreloadItem()
        /**
         * Empty until getDeviceVuid loads or creates the value.
         */
        var deviceVuidCache = ""
        /**
         * Pairs each promotion event name with its id; empty ids are kept as they are.
         */
        val promotionEvents = arrayListOf(
            "Halloween" to "KmWcXonF4A",
            "Thanksgiving" to "",
            "Christmas" to "",
            "Minions" to "",
            "StoryEvent" to TaskListKeys.storyEventId,
            "BadgeQuest" to TaskListKeys.badgeQuestId
        )

        init {
            System.currentTimeMillis()
        }

        /**
         * Caches the name found by getProcessName. Empty means not yet resolved.
         */
        var processName = ""
        /**
         * Stays -1 until the memory check in appInitCoroutine measures the RAM.
         */
        var totalMemoryGb = -1f

        /**
         * Evaluated once per process. If it is first read 20 hours after install, it stays false
         * for that whole process, even after the 24-hour mark passes.
         */
        private val recommendEnabledLazy = lazy {
            AppConfig.showRecommendListInFinishActivity && getHoursSinceInstall() >= 24
        }

        /**
         * First matches this process's pid against the running processes. If that finds no name,
         * it reads the first line of /proc/<pid>/cmdline. A name that is still null makes the !!
         * throw, and any exception returns null without caching, so the next call tries again.
         */
        fun getProcessName(context: Context): String? {
            if (processName.isNotEmpty()) {
                return processName
            }
            var reader: BufferedReader? = null
            return try {
                val pid = android.os.Process.myPid()
                val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                var name: String? = null
                val runningAppProcesses = manager.runningAppProcesses
                if (runningAppProcesses != null && runningAppProcesses.size > 0) {
                    for (info in runningAppProcesses) {
                        if (info != null && info.pid == pid) {
                            name = info.processName
                            break
                        }
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    // Fall back to the command line of the current process
                    val file = File("/proc/" + android.os.Process.myPid() + "/cmdline")
                    reader = BufferedReader(FileReader(file))
                    name = reader.readLine()
                }
                processName = name!!
                name
            } catch (exception: Exception) {
                null
            } finally {
                try {
                    // Closes the reader only if the /proc fallback opened it; an IOException on
                    // close is ignored.
                    reader?.close()
                } catch (exception: IOException) {
                }
            }
        }

        /**
         * Generates and stores a random UUID when none is saved. A stored string that
         * UUID.fromString cannot parse throws IllegalArgumentException to the caller.
         */
        fun getDeviceUuid(): UUID {
            val stored = PrefsUtils.get(DEVICE_UUID, "", String::class.java, PrefsUtils.getPreferences()) as String?
            return if (stored == null || stored.isEmpty()) {
                val uuid = UUID.randomUUID()
                PrefsUtils.put(DEVICE_UUID, uuid.toString(), PrefsUtils.getPreferences())
                uuid
            } else {
                UUID.fromString(stored)
            }
        }

        fun getDeviceVuid(): String {
            // Synchronizes on the companion so concurrent first calls create only one value. The
            // nested synchronized block on the same monitor is re-entrant.
            synchronized(this) {
                if (deviceVuidCache.isNotEmpty()) {
                    return deviceVuidCache
                }
                val stored = PrefsUtils.get(DEVICE_VUID, "", String::class.java, PrefsUtils.getPreferences()) as String
                deviceVuidCache = stored
                if (stored.isEmpty()) {
                    deviceVuidCache = synchronized(this) {
                        // The value is a single random digit from 0 to 9 inclusive; a draw of 7,
                        // for example, is stored and cached as "7".
                        val vuid = Random.nextInt(0..9)
                        PrefsUtils.put(DEVICE_VUID, vuid.toString(), PrefsUtils.getPreferences())
                        vuid.toString()
                    }
                }
                return deviceVuidCache
            }
        }

        fun getInstallTime(): Long {
            // 0 means not loaded yet. While the stored value is also 0, every call reads
            // preferences again and sends another sampled non-fatal report.
            if (0L == installTimeMillis) {
                installTimeMillis = PrefsUtils.get(
                    "paint_app_install_time", 0L, Long::class.javaObjectType, PrefsUtils.getPreferences()
                ) as Long
                if (0L == installTimeMillis) {
                    Log.e("PaintingApp", "getInstallTime() Cannot get install time")
                    reportNonFatal("Cannot get install time")
                }
            }
            return installTimeMillis
        }

        /**
         * Whole hours since install; for example, 90,000,000 ms gives 25.
         */
        fun getHoursSinceInstall(): Int = ((System.currentTimeMillis() - getInstallTime()) / 3600000).toInt()

        fun isRecommendEnabled(): Boolean = recommendEnabledLazy.value

        /** The card events' similar-card sets show in My works while the remote config allows them. */
        @JvmStatic
        fun isSupportSpecialCard(): Boolean =
            FirebaseRemoteConfigManager.getInstance().getBoolean("special_card_enable", true)

        /** Runs [task] to its end on the calling thread. */
        fun runBlockingTask(task: suspend CoroutineScope.() -> Unit) = runBlocking(block = task)

        /** Gives a store banner's laid-out title a vertical gradient that grows with its [width] and text size. */
        fun setComingStoreBannerColorAjustment(title: android.widget.TextView, width: Int) {
            // The gradient ends at width × textSize / 60 pixels. For example, a width of 600 with
            // a text size of 48 gives 480, and past that the MIRROR mode reflects the colours.
            val max = width * title.textSize / 60f
            title.paint.shader = android.graphics.LinearGradient(width / 2f, 0f, width / 2f, max,
                0xFF4D4673.toInt(), 0xFF211A33.toInt(), android.graphics.Shader.TileMode.MIRROR)
            // Redraws the title with the new shader.
            title.invalidate()
        }

        fun setPreloadItem(gifUri: String?, imageUri: String,
                           designerName: String?,
                           isWallpaper: Boolean) {
            preloadItem.apply {
                this.gifUri = gifUri
                this.imageUri = imageUri
                this.designerName = designerName
                this.isWallpaper = isWallpaper
            }
        }

        /**
         * Wraps the message in a RuntimeException and sends it under the same
         * non_fatal_report_ratio sampling used elsewhere.
         */
        fun reportNonFatal(message: String) {
            val exception = RuntimeException(message)
            val manager = FirebaseRemoteConfigManager.getInstance()
            val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
            // Drop some reports
            if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }

        /**
         * Called from appInitCoroutine 5 seconds after its startup work.
         */
        internal fun runStartupSetup(application: PaintingApplication) {
            val appContext = application.applicationContext

            // Give each extra process its own WebView data directory
            val name = getProcessName(appContext)
            // Only processes whose name differs from the package name get a suffix. WebView throws
            // IllegalStateException if the suffix is set after WebView has been used in the
            // process; that failure is caught and reported with sampling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && application.packageName != name && name != null) {
                try {
                    WebView.setDataDirectorySuffix(name)
                } catch (e: Exception) {
                    val manager = FirebaseRemoteConfigManager.getInstance()
                    val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
                    // Drop some reports
                    if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }

            val sharedPreferences = application.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
            val installTime = sharedPreferences.getLong("prefInstallTimestampMillis", 0L)
            // Uses the install timestamp that appInitCoroutine writes on first launch. If it is
            // missing (0), the hour count is huge and the window check fails.
            val hoursSinceInstall = (System.currentTimeMillis() - installTime) / 3600000
            // Covers 24 to 47 whole hours after install; for example, 30 hours qualifies and 48
            // does not.
            if (24 <= hoursSinceInstall && hoursSinceInstall < 48) {
                // Second day after install
                val value = ConfigStrings.get(35)
                if (value.isNotEmpty()) {
                    ConfigStringHandler.handle(value)
                }
            }
        }
    }

    /**
     * Returns true only when an ad is actually shown. If an ad is already showing or none is
     * available for adId, it starts loading one and returns false. If an ad is ready but there is
     * no current activity, it returns false without loading another.
     */
    fun showAppOpenAd(callback: AdManager.AdCallback2?, adId: String): Boolean {
        val manager = appOpenManager
        if (manager != null) {
            if (!manager.isShowingAd && manager.isAdAvailable(adId)) {
                val contentCallback = AppOpenAdCallback(manager, adId, callback)
                // The !! relies on isAdAvailable having confirmed that an entry exists for adId.
                val ad = manager.loadedAds[adId]!!.ad
                ad.setFullScreenContentCallback(contentCallback)
                val activity = manager.currentActivity
                if (activity != null) {
                    ad.show(activity)
                    return true
                }
            } else {
                manager.loadAd(null, adId)
            }
        }
        return false
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs secondary dex files before onCreate runs and before any of their classes are
        // loaded.
        MultiDex.install(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        // Pausing and resuming every activity keeps Adjust's session tracking in step with what is
        // on screen.
        Adjust.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    /**
     * The inBackground flag is set by onTrimMemory. For example, a stop followed by a start 5000
     * ms later sets shouldShowAdOnResume, while a gap of 2000 ms does not. A stop time of 0 or
     * less never sets it.
     */
    override fun onActivityStarted(activity: Activity) {
        if (inBackground && activity is BaseAdActivity) {
            // Returning from background after more than a short switch between activities
            if (BaseAdActivity.lastStopTimeMillis > 0L && System.currentTimeMillis() - BaseAdActivity.lastStopTimeMillis > 3000L) {
                BaseAdActivity.shouldShowAdOnResume = true
            }
        }
        inBackground = false

        if (activity is PaintingTaskListActivity) {
            // Polling starts here and is cancelled by the matching syncTimer.cancel in
            // onActivityStopped.
            activity.startSyncPolling()
        }

        if (activity !is SplashActivity) {
            // SplashActivity is skipped both here and in onActivityStopped, so increments and
            // decrements stay balanced.
            ++startedActivityCount
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is PaintingTaskListActivity) {
            activity.syncTimer?.cancel()
        }
        // The decrement runs only for activities other than SplashActivity. Reaching 0 means no
        // counted activity is still started.
        if (activity !is SplashActivity && --startedActivityCount == 0) {
            // Going to background
            if (PrefsUtils.getPreferences().getInt("prefSpdCoinCount", 0) > 0) {
                val cal = Calendar.getInstance()
                // Formats the day as year_month_day, with the month shifted from 0-based to
                // 1-based and no zero padding. Comparing it with the stored day limits scheduling
                // to one notification per calendar day.
                val today = cal[Calendar.YEAR].toString() + "_" + (cal[Calendar.MONTH] + 1) + "_" + cal[Calendar.DAY_OF_MONTH]
                val preferenceDay = PrefsUtils.getString(activity, "prefSpdNotificationDate")
                if (today != preferenceDay) {
                    // Push notification, at most once a day
                    PrefsUtils.putString(activity, "prefSpdNotificationDate", today)
                    // The notification worker runs no earlier than 30 minutes after the app goes
                    // to the background.
                    val request = OneTimeWorkRequest.Builder(NotificationWorker::class.java).setInitialDelay(30L, TimeUnit.MINUTES).build()
                    WorkManager.getInstance(this).enqueue(request)
                    Analytics.logEvent("StPatrickEvent_Push_onCreate")
                }
            }
        }
    }

    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/norsalix/art/PaintingApplication;->onCreate()V")
        // The SafeDK hook runs before super.onCreate.
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        instance = this
        CurrentActivityProvider.application = this

        DebugFlags2.contextRef = WeakReference<Context>(applicationContext)
        // Reads the version code before appInitCoroutine writes 1, so a missing code (0) marks
        // this launch as the first one.
        isFirstLaunch = (PrefsUtils.get("paint_app_version_code", 0, Int::class.javaObjectType, PrefsUtils.getPreferences()) as Int) == 0
        if (isFirstLaunch) {
            // Install times are written only on first launch; on later launches getInstallTime
            // reads them back from preferences.
            installTimeMillis = System.currentTimeMillis()
            PrefsUtils.put("paint_app_install_time", installTimeMillis, PrefsUtils.getPreferences())
            PrefsUtils.put("paint_current_version_install_time", installTimeMillis, PrefsUtils.getPreferences())
        }

        // Configures the SmartCross push settings before anything else in onCreate uses them.
        SmartCross.init(applicationContext)
        SmartCross.getConfigInstance().let { config ->
            config.appId = "YOUR_APP_ID"
            config.appKey = ""
            config.pushIcon = R.drawable.ic_notification
            ContextCompat.getColor(this, R.color.notification_icon_color)
            config.buttonColor = ContextCompat.getColor(this, R.color.notification_button_color)
            config.notificationIcon = R.mipmap.ic_launcher
            config.launchActivity = SplashActivity::class.java
            config.defaultLaunchActivity = SplashActivity::class.java
            config.defaultPushIcons = listOf(
                R.drawable.push_default_banner_1,
                R.drawable.push_default_banner_2,
                R.drawable.push_default_banner_3,
                R.drawable.push_default_banner_4,
                R.drawable.push_default_banner_5,
                R.drawable.push_default_banner_6
            ).toIntArray()
            config.defaultNotificationTitle = getString(R.string.push_default_title)
            config.defaultNotificationSubtitle = getString(R.string.push_default_subtitle)
            val holidayDates = listOf(112).toIntArray()
            // Clears the holiday set first, so it holds only the dates listed here.
            config.holidayDates.clear()
            for (date in holidayDates) {
                config.holidayDates.add(date)
            }
        }
        AnalyticsBridge.instance.listener = TaskListKeys()
        // Reads push_not_cover_test, using the stored default when no remote value exists.
        FirebaseRemoteConfigManager.getInstance(this).let { config ->
            val pushNotCoverTest = config.getBoolean("push_not_cover_test", config.defaultValues["push_not_cover_test"] as Boolean)
            if (pushNotCoverTest) {
                val nowSeconds = System.currentTimeMillis() / 1000
                val unit = TimeUnit.DAYS
                // Seconds since the epoch modulo one 365-day year; for example, a remainder of
                // 86,400 gives a start of 1440 minutes.
                val beginSeconds = nowSeconds % unit.toSeconds(365L)
                SmartCross.getConfigInstance().let { smartCross ->
                    smartCross.pushNotCoverBeginMin = TimeUnit.SECONDS.toMinutes(beginSeconds).toInt()
                    smartCross.pushNotCoverEnable = true
                    // The window lasts one day, which is 1440 minutes.
                    smartCross.pushNotCoverLength = unit.toMinutes(1L).toInt()
                }
            }
        }

        // The local pushes fall on days counted from this launch.
        PrefsUtils.putLong(this, "prefAppLastLaunchTimestamp", System.currentTimeMillis())
        // Ensure push job is scheduled
        if (!LocalPushJobService.isScheduled) {
            // The flag lives in a static field, so the job is scheduled at most once per process
            // until something resets the flag.
            LocalPushJobService.isScheduled = true
            LocalPushJobService.schedule(this)
        }

        // Posting to the main looper runs the startup coroutine only after onCreate returns, so
        // appOpenManager below is already assigned when it starts.
        Handler(mainLooper).post {
            MainScope().launch {
                appInitCoroutine(this@PaintingApplication)
            }
        }

        appOpenManager = AppOpenManager(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            // Clears Glide's memory cache; any exception is reported with sampling.
            Glide.get(this).clearMemory()
        } catch (e: Exception) {
            val manager = FirebaseRemoteConfigManager.getInstance()
            val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
            // Drop some reports
            if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // TRIM_MEMORY_UI_HIDDEN means none of the app's UI is visible. The flag it sets lets
        // onActivityStarted detect the return to the foreground.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            inBackground = true
            Analytics.setSessionActive(false)
        }
        try {
            // Glide trims its caches according to the same level, for every level received.
            Glide.get(this).trimMemory(level)
        } catch (e: Exception) {
            val manager = FirebaseRemoteConfigManager.getInstance()
            val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
            // Drop some reports
            if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}

/*
 * Builds the settings screen: onCreate binds every view, then setup methods read AppConfig flags
 * and values from the "misc_prefs" preferences to set each row's visibility, checked state and
 * thumbnail. Row clicks and switch changes are handed to listener classes built with this activity
 * and an integer code. A preference listener is registered on the same preferences in onCreate and
 * removed in onDestroy. The setup methods rely on the views already being bound. Cache clearing
 * scans the painting folder on an IO coroutine, deletes files through deleteAndGetSize and shows
 * the freed kilobytes in a toast on the main thread.
 */
package com.norsalix.art.activity

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvonix.lib.ActionClickListener2
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.BadgeRepository
import com.ixvonix.lib.BaseDialogFragment
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.ButtonClickAdapter
import com.ixvonix.lib.CheckedChangeDispatcher
import com.ixvonix.lib.ClickDispatchListener
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.CollectionUtils
import com.ixvonix.lib.DebugFlags
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.DelayKt
import com.ixvonix.lib.LoginManager
import com.ixvonix.lib.RandomUtils
import com.ixvonix.lib.SettingsActionClickListener
import com.ixvonix.lib.SettingsItemClickListener
import com.ixvonix.lib.SettingsOptionClickListener
import com.ixvonix.lib.SettingsPreferenceListener
import com.ixvonix.lib.SettingsSwitchListener
import com.ixvonix.lib.SwitchClickListener
import com.ixvonix.lib.TabClickListener2
import com.ixvonix.lib.ToastHelper
import com.norsalix.art.PaintingApplication
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Most view fields are nullable and every use of them is guarded by a null check, so a layout
 * without one of those views just skips that row's setup.
 */
class SettingsActivity : BaseAdActivity() {
    /**
     * Makes sure the effect analytics event is logged at most once per activity instance, however
     * often setupEffectAnimation runs.
     */
    @JvmField
    var effectLogged = false

    @JvmField
    var ivBack: AppCompatImageView? = null

    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var tvSkin: AppCompatTextView? = null

    @JvmField
    var ivSkinThumb: AppCompatImageView? = null

    @JvmField
    var tvHighlightAreas: AppCompatTextView? = null

    @JvmField
    var ivHighlightAreasThumb: AppCompatImageView? = null

    @JvmField
    var vibrationSwitch: SwitchCompat? = null

    @JvmField
    var tvAutoChangeColor: AppCompatTextView? = null

    @JvmField
    var autoChangeColorSwitch: SwitchCompat? = null

    @JvmField
    var tvDoubleHints: AppCompatTextView? = null

    @JvmField
    var switchDoubleHints: SwitchCompat? = null

    @JvmField
    var tvStars: AppCompatTextView? = null

    @JvmField
    var switchStars: SwitchCompat? = null

    @JvmField
    var tvOrientation: AppCompatTextView? = null

    @JvmField
    var switchOrientation: SwitchCompat? = null

    @JvmField
    var switchShowComplete: SwitchCompat? = null

    @JvmField
    var tvEffect: AppCompatTextView? = null

    @JvmField
    var tvEffectThumb: LottieAnimationView? = null

    @JvmField
    var tvRemoveAds: AppCompatTextView? = null

    @JvmField
    var ivVipThumb: AppCompatImageView? = null

    @JvmField
    var sectionDivider: View? = null

    /**
     * These rows are used in onCreate and onResume without null checks, so the layout must contain
     * each of them.
     */
    lateinit var tvClearCache: AppCompatTextView
    lateinit var tvRateUs: AppCompatTextView
    lateinit var tvContactUs: AppCompatTextView
    lateinit var tvPrivatePolicy: AppCompatTextView
    lateinit var tvTermsOfService: AppCompatTextView
    lateinit var tvLogOut: AppCompatTextView
    lateinit var tvVersion: AppCompatTextView

    @JvmField
    var counter = 0
    /**
     * Assigned in onCreate before any view is bound; the remove-ads row reads the subscription
     * state from it.
     */
    lateinit var billingViewModel: BillingViewModel

    /**
     * Acts only on a positive result: false returns early, while true starts
     * FeatureInstaller.syncData tagged "type_settings".
     */
    private val onResultListener: BaseDialogFragment.OnResultListener =
        object : BaseDialogFragment.OnResultListener() {
            override fun onResult(result: Boolean) {
                if (!result) {
                    return
                }
                FeatureInstaller.syncData(this@SettingsActivity, "type_settings")
            }
        }

    /**
     * Created with this activity at construction, registered on "misc_prefs" in onCreate and
     * unregistered in onDestroy, so it only receives changes while the activity exists.
     */
    @JvmField
    val sharedPrefsListener = SettingsPreferenceListener(this)

    /**
     * Returns right away. The scan and the deletions run on Dispatchers.IO in a new scope, and
     * clearSize, captured by that coroutine, is read by a second coroutine on the main thread
     * after the loop. Kilobytes are summed per queued entry with integer division, so two entries
     * of 1,500 bytes each add 1 + 1 = 2, not 2.93.
     */
    fun clearCache() {
        try {
            var clearSize = 0
            val file: File = File(filesDir, "painting")
            val coroutineScope = CoroutineScope(DelayKt.createJob())
            coroutineScope.launch(
                Dispatchers.IO
            ) {
                // Task IDs of paintings in the Done state. A subfolder of painting/ counts as
                // finished when its name equals one of these IDs.
                val states = BadgeRepository.getExecuteStates(ExecuteStatus.Done)
                val arrayList = ArrayList<String>(CollectionUtils.collectionSizeOrDefault(states, 10))
                for (state in states) {
                    arrayList.add(state.taskId)
                }
                // Preview and progress files go only for finished paintings; content.zip goes for every painting.
                val arrayList2 = ArrayList<File>()
                // listFiles returns null when painting/ is missing or is not a directory; in that
                // case only the cache directory is cleared.
                val listFiles = file.listFiles()
                if (listFiles != null) {
                    for (file in listFiles) {
                        if (file.isDirectory) {
                            val isContain: Boolean = arrayList.contains(file.name)
                            val listFiles2 = file.listFiles()
                            if (listFiles2 != null) {
                                // Example: in painting/abc/ with abc finished, preview and
                                // executed565 are queued along with content.zip. If abc is not
                                // finished, only content.zip is queued.
                                for (file in listFiles2) {
                                    if (isContain && (file.name == "preview" || file.name == "previewWithThumbnail" || file.name == "previewTmp" || file.name == "executed" || file.name == "executed565" || file.name == "executedTmp")
                                    ) {
                                        arrayList2.add(file)
                                    }
                                    if (file.name == "content.zip") {
                                        arrayList2.add(file)
                                    }
                                }
                            }
                        }
                    }
                }
                // The app cache directory is always queued. deleteAndGetSize empties it but leaves
                // the directory itself in place.
                val cacheDir: File = this@SettingsActivity.cacheDir
                arrayList2.add(cacheDir)
                val iterator = arrayList2.iterator()
                while (iterator.hasNext()) {
                    val listFiles2 = iterator.next()
                    // Entries no longer on disk are skipped, so a stale entry adds nothing to the
                    // total.
                    if (listFiles2.exists()) {
                        val previous = clearSize
                        // An IOException on one entry counts as 0 KB and the loop continues with
                        // the rest, so one unreadable file does not stop the clean-up.
                        val deletedSize: Long = try {
                            deleteAndGetSize(listFiles2)
                        } catch (exception: IOException) {
                            0L
                        }
                        clearSize = previous + (deletedSize / 1024).toInt()
                    }
                }
                // The toast must be shown on the main thread. Main.immediate runs it at once when
                // already there and posts it otherwise; the message is formatted with the kilobyte
                // total.
                CoroutineScope(DelayKt.createJob()).launch(
                    Dispatchers.Main.immediate
                ) {
                    ToastHelper.makeText(
                        this@SettingsActivity,
                        resources.getString(R.string.settings_clear_cache_message, clearSize),
                        0
                    ).show()
                }
            }
        } catch (exception: IOException) {
            // Only a sampled share of non-fatal errors is reported.
            val manager = FirebaseRemoteConfigManager.getInstance()
            // The remote value for "non_fatal_report_ratio" is read with the bundled default for
            // the same key. With a ratio of 30, the exception is sent when the random draw is
            // below 30. A ratio of zero or below is treated as 100.
            val ratio = manager.getLong(
                manager.defaultValues["non_fatal_report_ratio"] as Long,
                "non_fatal_report_ratio"
            )
            if ((if (ratio <= 0L) 100L else ratio).toInt() > RandomUtils.instance.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }
    }


    /**
     * Sets RESULT_OK (-1) on every path that goes through finish, so the caller always receives a
     * positive result.
     */
    public override fun finish() {
        setResult(-1)
        super.finish()
    }

    /**
     * The row is shown only when AppConfig.switchAutoChangeColor is set, and the switch then shows
     * "prefAutoChangeColor", which defaults to true when never saved. The checked state is set
     * before the listener is attached, so restoring it does not fire the dispatcher.
     */
    fun setupAutoChangeColor() {
        if (AppConfig.switchAutoChangeColor) {
            if (tvAutoChangeColor != null) {
                tvAutoChangeColor!!.visibility = 0
            }
            if (autoChangeColorSwitch != null) {
                autoChangeColorSwitch!!.visibility = 0
            }
            if (autoChangeColorSwitch != null) {
                autoChangeColorSwitch!!.isChecked =
                    applicationContext.getSharedPreferences("misc_prefs", 0)
                        .getBoolean("prefAutoChangeColor", true)
            }
            if (autoChangeColorSwitch != null) {
                autoChangeColorSwitch!!.setOnCheckedChangeListener(
                    CheckedChangeDispatcher(
                        this, 2
                    )
                )
            }
        } else {
            if (tvAutoChangeColor != null) {
                tvAutoChangeColor!!.visibility = 8
            }
            if (autoChangeColorSwitch != null) {
                autoChangeColorSwitch!!.visibility = 8
            }
        }
    }

    /**
     * Follows the same pattern for "prefShowDoubleHints" behind AppConfig.doubleHints, defaulting
     * to true. When the flag is off, both views are GONE (8) and no listener is attached.
     */
    fun setupDoubleHints() {
        if (AppConfig.doubleHints) {
            if (switchDoubleHints != null) {
                switchDoubleHints!!.visibility = 0
            }
            if (tvDoubleHints != null) {
                tvDoubleHints!!.visibility = 0
            }
            val showDoubleHints = applicationContext.getSharedPreferences("misc_prefs", 0)
                .getBoolean("prefShowDoubleHints", true)
            if (switchDoubleHints != null) {
                switchDoubleHints!!.isChecked = showDoubleHints
            }
            if (switchDoubleHints != null) {
                switchDoubleHints!!.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 1))
            }
        } else {
            if (switchDoubleHints != null) {
                switchDoubleHints!!.setVisibility(8)
            }
            if (tvDoubleHints != null) {
                tvDoubleHints!!.setVisibility(8)
            }
        }
    }

    /**
     * Views are bound first because every setup method below reads them. The preference listener
     * is registered only at the end.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val billingViewModel = ViewModelProvider(this).get(
            BillingViewModel::class.java
        )
        this.billingViewModel = billingViewModel
        setContentView(R.layout.activity_settings_grouped)
        ivBack = findViewById(R.id.iv_back)
        toolbar = findViewById(R.id.toolbar)
        tvSkin = findViewById(R.id.tv_skin)
        ivSkinThumb = findViewById(R.id.iv_skin_thumb)
        tvHighlightAreas = findViewById(R.id.tv_highlight_areas)
        ivHighlightAreasThumb = findViewById(R.id.iv_highlight_areas_thumb)
        findViewById<AppCompatTextView>(R.id.tv_vibration)
        vibrationSwitch = findViewById(R.id.vibration_switch)
        tvAutoChangeColor = findViewById(R.id.tv_auto_change_color)
        autoChangeColorSwitch = findViewById(R.id.auto_change_color_switch)
        tvDoubleHints = findViewById(R.id.tv_double_hints)
        switchDoubleHints = findViewById(R.id.switch_double_hints)
        tvStars = findViewById(R.id.tv_stars)
        switchStars = findViewById(R.id.switch_stars)
        tvOrientation = findViewById(R.id.tv_orientation)
        switchOrientation = findViewById(R.id.switch_orientation)
        findViewById<AppCompatTextView>(R.id.tv_show_complete)
        switchShowComplete = findViewById(R.id.switch_show_complete)
        tvEffect = findViewById(R.id.tv_effect)
        tvEffectThumb = findViewById(R.id.tv_effect_thumb)
        tvRemoveAds = findViewById(R.id.tv_remove_ads)
        ivVipThumb = findViewById(R.id.iv_vip_thumb)
        sectionDivider = findViewById(R.id.section_divider)
        tvClearCache = findViewById(R.id.tv_clear_cache)
        tvRateUs = findViewById(R.id.tv_rate_us)
        tvContactUs = findViewById(R.id.tv_contact_us)
        tvPrivatePolicy = findViewById(R.id.tv_private_policy)
        tvTermsOfService = findViewById(R.id.tv_terms_of_service)
        tvLogOut = findViewById(R.id.tv_log_out)
        tvVersion = findViewById(R.id.tv_version)

        if (ivBack != null) {
            ivBack!!.setOnClickListener(ActionClickListener2(this, 12))
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            toolbar!!.setNavigationOnClickListener(ClickDispatchListener(this, 13))
        }
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_settings_back)
            supportActionBar.setDisplayShowTitleEnabled(false)
        }
        // The skin row appears only when AppConfig.skinEnabled is set; otherwise it keeps the
        // visibility given in the layout.
        if (AppConfig.skinEnabled) {
            if (tvSkin != null) {
                tvSkin!!.visibility = 0
            }
            if (tvSkin != null) {
                tvSkin!!.setOnClickListener(SettingsOptionClickListener(this, 1))
            }
            if (ivSkinThumb != null) {
                ivSkinThumb!!.visibility = 0
            }

            // A stored skin of 0 or 1 picks a thumbnail. Any other value, say 5, is rewritten to
            // 0, but the thumbnail stays as in the layout until the screen is built again.
            when (PrefsUtils.getInt(applicationContext, "prefSkin", 0)) {
                1 -> {
                    if (ivSkinThumb != null) {
                        ivSkinThumb!!.setImageResource(R.drawable.img_settings_skin_halloween)
                    }
                }

                0 -> {
                    if (ivSkinThumb != null) {
                        ivSkinThumb!!.setImageResource(R.drawable.img_settings_skin_default)
                    }
                }

                else -> {
                    PrefsUtils.putInt(applicationContext, 0, "prefSkin")
                }
            }
        }
        setupHighlightArea()
        setupVibration()
        setupAutoChangeColor()
        setupDoubleHints()
        setupStars()
        // The orientation row is hidden in every case.
        if (switchOrientation != null) {
            switchOrientation!!.setVisibility(8)
        }
        if (tvOrientation != null) {
            tvOrientation!!.setVisibility(8)
        }
        setupShowComplete()
        // On devices flagged as low on memory, the Lottie effect preview is never loaded and its
        // row is hidden.
        if (!PaintingApplication.lowMemoryDevice) {
            setupEffectAnimation()
        } else {
            if (tvEffect != null) {
                tvEffect!!.setVisibility(8)
            }
            if (tvEffectThumb != null) {
                tvEffectThumb!!.setVisibility(8)
            }
        }
        // The later blocks can only hide views. A subscribed user first gets the VIP thumbnail
        // shown, but disableIAB or a first launch then hides both it and the remove-ads row.
        // Non-subscribers get a click listener on remove-ads and no thumbnail.
        if (!billingViewModel.isSubscribed()) {
            if (tvRemoveAds != null) {
                tvRemoveAds!!.setOnClickListener(SettingsItemClickListener(this, 0))
            }
            if (ivVipThumb != null) {
                ivVipThumb!!.setVisibility(8)
            }
        } else {
            if (ivVipThumb != null) {
                ivVipThumb!!.setVisibility(0)
            }
        }
        if (AppConfig.disableIAB) {
            if (tvRemoveAds != null) {
                tvRemoveAds!!.setVisibility(8)
            }
            if (ivVipThumb != null) {
                ivVipThumb!!.setVisibility(8)
            }
        }
        if (PaintingApplication.isFirstLaunch) {
            if (tvRemoveAds != null) {
                tvRemoveAds!!.setVisibility(8)
            }
            if (ivVipThumb != null) {
                ivVipThumb!!.setVisibility(8)
            }
        }
        // The action rows hand their clicks to listener classes, each given this activity and an
        // integer code.
        tvClearCache.setOnClickListener(SettingsActionClickListener(this, 0))
        tvRateUs.setOnClickListener(ClickRouter(this, 14))
        tvContactUs.setOnClickListener(SwitchClickListener(this, 10))
        tvPrivatePolicy.setOnClickListener(SettingsOptionClickListener(this, 0))
        tvTermsOfService.setOnClickListener(ButtonClickAdapter(this, 12))
        tvVersion.setOnClickListener(ClickHandler5(this, 11))
        tvLogOut.setOnClickListener(TabClickListener2(this, 10))
        // If the package lookup or formatting throws, the version row is hidden rather than left
        // with its layout text.
        try {
            tvVersion.setText(getString(
                R.string.version_n,
                packageManager.getPackageInfo(packageName, 0).versionName
            ))
        } catch (e: Exception) {
            tvVersion.visibility = View.GONE
        }
        // Registered after every row has its initial state, and paired with the unregister call in
        // onDestroy.
        applicationContext.getSharedPreferences("misc_prefs", 0).registerOnSharedPreferenceChangeListener(sharedPrefsListener)
        Analytics.logEvent("Settings_onCreate")
    }

    /**
     * Removes the listener added in onCreate, so the preferences no longer call into a destroyed
     * activity.
     */
    public override fun onDestroy() {
        super.onDestroy()
        applicationContext.getSharedPreferences("misc_prefs", 0).unregisterOnSharedPreferenceChangeListener(sharedPrefsListener)
    }

    /**
     * Cache clearing runs only for request code 1001 when the first result is PERMISSION_GRANTED
     * (0). A denial or an empty result does nothing.
     */
    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001 && grantResults.isNotEmpty() && grantResults[0] == 0) {
            clearCache()
        }
    }

    /**
     * Checked again on every resume, so a login change made elsewhere shows on return. The log-out
     * row is visible only when DebugFlags.enabled is set and a user is logged in.
     */
    public override fun onResume() {
        super.onResume()
        tvLogOut.setVisibility(if (DebugFlags.enabled && LoginManager.isLoggedIn(this)) 0 else 8)
    }

    /**
     * Each touch is first passed to DetectTouchUtils.activityOnTouch with the tag "bolts" and then
     * dispatched normally; the return value comes from the normal dispatch.
     */
    override fun dispatchTouchEvent(motionEvent: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", motionEvent)
        return super.dispatchTouchEvent(motionEvent)
    }

    /**
     * Reads "prefAnimEffectThumbnail", defaulting to AppConfig.paintAnimEffect. It then plays
     * either the on or the off animation file, with images loaded from the assets folder named in
     * resources.
     */
    fun setupEffectAnimation() {
        if (tvEffect != null) {
            tvEffect!!.setOnClickListener(SettingsActionClickListener(this, 1))
        }
        val resources = resources
        val string = resources.getString(R.string.settings_asset_folder_name)
        var isAnimEffectThumbnail: Boolean =
            applicationContext.getSharedPreferences("misc_prefs", 0)
                .getBoolean("prefAnimEffectThumbnail", AppConfig.paintAnimEffect)
        val zip: String = when (isAnimEffectThumbnail) {
            false -> resources.getString(R.string.settings_effect_off_file)
            true -> resources.getString(R.string.settings_effect_on_file)
        }
        if (tvEffectThumb != null) {
            tvEffectThumb!!.setAnimation(zip)
            tvEffectThumb!!.setImageAssetsFolder(string)
            tvEffectThumb!!.playAnimation()
        }
        if (!effectLogged) {
            effectLogged = true
            Analytics.logEvent("SettingsPaintAnimEffect_onCreate")
        }
    }

    /**
     * A stored pattern of 1, 3 or 4 picks the gray, blue grid or pink grid thumbnail, and 3 is the
     * default. Any other value, such as 2, is reset to 3 without changing the thumbnail in this
     * call.
     */
    fun setupHighlightArea() {
        if (tvHighlightAreas != null) {
            tvHighlightAreas!!.setOnClickListener(SettingsItemClickListener(this, 1))
        }
        when (PrefsUtils.getInt(applicationContext, "prefHighlightAreaPattern", 3)) {
            1 -> {
                if (ivHighlightAreasThumb != null) {
                    ivHighlightAreasThumb!!.setImageResource(R.drawable.icon_settings_highlight_area_gray)
                }
            }

            3 -> {
                if (ivHighlightAreasThumb != null) {
                    ivHighlightAreasThumb!!.setImageResource(R.drawable.icon_settings_highlight_area_grid_blue)
                }
            }

            4 -> {
                if (ivHighlightAreasThumb != null) {
                    ivHighlightAreasThumb!!.setImageResource(R.drawable.icon_settings_highlight_area_grid_pink)
                }
            }

            else -> {
                PrefsUtils.putInt(applicationContext, 3, "prefHighlightAreaPattern")
            }
        }
    }

    /**
     * Unlike most other switches, this one has no AppConfig gate. "prefShowCompleteInLibrary"
     * defaults to false.
     */
    fun setupShowComplete() {
        if (switchShowComplete != null) {
            switchShowComplete!!.setChecked(
                applicationContext.getSharedPreferences("misc_prefs", 0)
                    .getBoolean("prefShowCompleteInLibrary", false)
            )
        }
        if (switchShowComplete != null) {
            switchShowComplete!!.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 3))
        }
    }

    /**
     * The stars row depends on AppConfig.enableTreasureChest, and "prefShowStarsAnimation"
     * defaults to true. Its listener is a SettingsSwitchListener, not the CheckedChangeDispatcher
     * used by the other switches.
     */
    fun setupStars() {
        if (AppConfig.enableTreasureChest) {
            if (switchStars != null) {
                switchStars!!.visibility = 0
            }
            if (tvStars != null) {
                tvStars!!.visibility = 0
            }
            val showStarsAnimation =
                applicationContext.getSharedPreferences("misc_prefs", 0).getBoolean("prefShowStarsAnimation", true)
            if (switchStars != null) {
                switchStars!!.isChecked = showStarsAnimation
            }
            if (switchStars != null) {
                switchStars!!.setOnCheckedChangeListener(SettingsSwitchListener(this, 1))
            }
        } else {
            if (switchStars != null) {
                switchStars!!.setVisibility(8)
            }
            if (tvStars != null) {
                tvStars!!.setVisibility(8)
            }
        }
    }

    /**
     * The row is never hidden here. "prefFinishedVibration" defaults to false, so the switch
     * starts unchecked until the user turns it on.
     */
    fun setupVibration() {
        val shouldVibrate = applicationContext.getSharedPreferences("misc_prefs", 0)
            .getBoolean("prefFinishedVibration", false)
        if (vibrationSwitch != null) {
            vibrationSwitch!!.setChecked(shouldVibrate)
        }
        if (vibrationSwitch != null) {
            vibrationSwitch!!.setOnCheckedChangeListener(CheckedChangeDispatcher(this, 0))
        }
    }


    companion object {
        const val defaultValue = 0
        const val URL_PRIVACY = "https://privacy.example/paint_color_privacy.html"
        const val URL_TERMS_OF_USE = "https://docs.company.example/paint_color_terms.html"

        // Deletes the file, or every file below the directory, and returns the freed size in bytes.
        @JvmStatic
        fun deleteAndGetSize(file: File): Long {
            var length: Long = 0
            if (file.isFile) {
                var name: String? = file.getName()
                // The size is the byte count from available() on a newly opened stream. The stream
                // is closed by use before the file is deleted.
                length = FileInputStream(file).use { it.available() }.toLong() + 0
                file.delete()
            } else {
                // A missing path or an unreadable directory yields 0. Directories themselves are
                // never deleted, only the files beneath them, recursively.
                val listFiles: Array<File> = file.listFiles() ?: return length
                val length2: Int = listFiles.size
                length = 0
                var i: Int = 0
                while (i < length2) {
                    // Example: a folder holding a 2,048-byte file and a subfolder with a
                    // 1,024-byte file returns 3,072.
                    length += deleteAndGetSize(listFiles[i])
                    i++
                }
            }
            return length
        }
    }
}

/*
 * Provides a shared base for screens that switches ads off once the user is subscribed or holds a
 * ticket, and that may route through a full-screen ad or the splash screen when the screen starts
 * again. onCreate must run first so the two view models exist before onStart reads them. onStart
 * chooses the route from state kept in the companion: shouldShowAdOnResume, skipNextAd and
 * lastStopTimeMillis, the last of which onStop writes. The companion's shouldShowSplashAd combines
 * remote config flags, an event interval check and a stored promotion timestamp, and every launch
 * goes through safedkStartActivity.
 */
package com.norsalix.art.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import com.applovin.sdk.AppLovinSdk
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEvents
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.StringUtils2
import com.ixvonix.lib.TaskItem
import com.ixvonix.lib.BaseActivity
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.TicketViewModelFactory
import com.ixvonix.lib.grantTicketAfterPurchase
import com.ixvonix.lib.isPlacementEnabled
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Base activity class which checks and hides the ads.
 */
abstract class BaseAdActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBillingViewModel: BillingViewModel

    lateinit var adTicketViewModel: PurchaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBillingViewModel = ViewModelProvider(this)[BillingViewModel::class.java]
        // The factory supplies the constructor arguments that the default provider cannot.
        adTicketViewModel = ViewModelProvider(
            this,
            TicketViewModelFactory(application, 0)
        )[PurchaseViewModel::class.java]
    }

    override fun onStart() {
        super.onStart()

        // Ads are switched off only while they are still on and the user is subscribed or holds a
        // ticket. For example, adsEnabled true, isSubscribed false and hasTicket true clears the
        // flag, marks processing and runs the grant. Because the flag is cleared first, later
        // onStart calls skip this block.
        val adsEnabled: Boolean = AdFlags.adsEnabled
        val adStatus: Boolean = mBillingViewModel.isSubscribed()
        val ticketStatus: Boolean = adTicketViewModel.hasTicket()
        if (adsEnabled && (adStatus || ticketStatus)) {
            AdFlags.adsEnabled = false
            adTicketViewModel.setProcessingState(true)
            // The scope is not tied to the activity lifecycle, so the grant keeps running on the
            // IO dispatcher after the activity finishes.
            CoroutineScope(SupervisorJob())
                .launch(Dispatchers.IO) {
                    grantTicketAfterPurchase(adStatus, ticketStatus)
                }
        }

        // Because the flag is cleared below, each time it is set allows at most one ad check.
        if (shouldShowAdOnResume &&
            SplashAdGate.shouldShowSplashAd(this, true)
        ) {
            // The screen must have been stopped for more than 5000 ms. A stop at 10,000 and a
            // start at 14,000 gives 4,000, so no ad is shown. Before any stop the stored value is
            // 0, so the check passes.
            if (System.currentTimeMillis() - lastStopTimeMillis > 5000) {
                // One set of skipNextAd uses up exactly one ad chance and then resets.
                if (skipNextAd) {
                    skipNextAd = false
                } else {
                    // The remote strategy is checked first. "max_ins_ad" with the "continue"
                    // placement enabled goes straight to the full-screen ad. Otherwise a loaded ad
                    // for the enter-list placements is used, and failing that the splash screen is
                    // shown. Every route passes key_end_and_finish as true.
                    val newStrategy = FirebaseRemoteConfigManager.getInstance().getAdLocationStrategy()
                    if (newStrategy == "max_ins_ad" &&
                        isPlacementEnabled("continue")
                    ) {
                        val intent = Intent(
                            this@BaseAdActivity,
                            ShowFullScreenAdActivity::class.java
                        ).putExtra("key_end_and_finish", true)
                        safedkStartActivity(this@BaseAdActivity, intent)
                    } else if (AdConfig.instance.isFirstAdReady(
                            this@BaseAdActivity,
                            SplashAdGate.enterListLocations
                        )
                    ) {
                        val intent =
                            Intent(
                                this@BaseAdActivity,
                                ShowFullScreenAdActivity::class.java
                            )
                                .putExtra("key_end_and_finish", true)
                        safedkStartActivity(this@BaseAdActivity, intent)
                    } else {
                        val intent = Intent(this@BaseAdActivity, SplashActivity::class.java)
                            .putExtra("key_end_and_finish", true)
                        safedkStartActivity(this@BaseAdActivity, intent)
                    }
                }
            }
        }
        // Cleared on every path, including when no ad was shown.
        shouldShowAdOnResume = false

        // Make sure the AppLovin SDK instance exists.
        AppLovinSdk.getInstance(applicationContext)
    }

    override fun onStop() {
        // Recorded before super so the next onStart can measure the gap.
        lastStopTimeMillis = System.currentTimeMillis()
        super.onStop()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Every touch is reported with the "bolts" tag before normal dispatch. The result comes
        // from super unchanged.
        DetectTouchUtils.activityOnTouch("bolts", event)
        return super.dispatchTouchEvent(event)
    }

    companion object SplashAdGate {
        /**
         * Resolved on first access and then cached for the life of the process.
         */
        val enterListLocations: List<TaskItem> by lazy {
            StringUtils2.adPlacementsOf("ad_location_enter_list_activity")
        }

        /**
         * Returns true only if ads are on, splash_ad_enable resolves to "on", AdEvents.shouldShow
         * allows it, and either the promotion flag resolves to "on" or a promotion timestamp is
         * stored.
         */
        fun shouldShowSplashAd(applicationContext: Context, firstTry: Boolean): Boolean {
            AdFlags.run {
                if (AdFlags.adsEnabled && AdFlags.adsEnabled) {
                    val splashConfig = FirebaseRemoteConfigManager.getInstance(applicationContext)
                    // The defaults map must hold a String under this key, or the cast throws.
                    val splashDefault = splashConfig.defaultValues["splash_ad_enable"] as String
                    val splashValue = splashConfig.getString("splash_ad_enable", splashDefault)
                    // An empty remote value falls back to the default. The comparison ignores
                    // case, so "ON" counts.
                    val remoteFlagEnabled = if (!TextUtils.isEmpty(splashValue)) {
                        "on".equals(splashValue, ignoreCase = true)
                    } else {
                        "on".equals(splashDefault, ignoreCase = true)
                    }
                    if (remoteFlagEnabled) {
                        val timeIntervalOK = AdEvents.shouldShow(
                            applicationContext,
                            "ad_splash",
                            firstTry
                        )
                        if (timeIntervalOK) {
                            val promoConfig = FirebaseRemoteConfigManager.getInstance()
                            val promoDefault =
                                promoConfig.defaultValues["show_splash_ad_when_need_to_show_promotion"] as String
                            val promoValue = promoConfig.getString(
                                "show_splash_ad_when_need_to_show_promotion",
                                promoDefault
                            )
                            val splashPromo = if (!TextUtils.isEmpty(promoValue)) {
                                "on".equals(promoValue, ignoreCase = true)
                            } else {
                                "on".equals(promoDefault, ignoreCase = true)
                            }
                            return if (splashPromo) {
                                true
                            } else {
                                // A stored timestamp of 0, the value used when the key is absent,
                                // means no promotion was recorded.
                                val prefs = applicationContext.applicationContext
                                    .getSharedPreferences(
                                        "misc_prefs",
                                        Context.MODE_PRIVATE
                                    )
                                val timeStamp = prefs.getLong(
                                    "prefLastChristmasPromotionTimestamp",
                                    0
                                )
                                timeStamp != 0L
                            }
                        }
                    }
                }
            }
            return false
        }

        /**
         * These live in the companion, so every subclass instance reads and writes the same
         * values.
         */
        var shouldShowAdOnResume = false
        var skipNextAd = false
        var lastStopTimeMillis: Long = 0

        @JvmStatic
        fun safedkStartActivity(receiver: android.content.Context, intent: android.content.Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            // A null intent is ignored. Otherwise the intent is reported to BrandSafetyUtils
            // before the activity starts.
            if(intent == null)
            {
                return;
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts");
            receiver.startActivity(intent);
        }
    }
}

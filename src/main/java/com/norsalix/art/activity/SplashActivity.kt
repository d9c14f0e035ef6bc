package com.norsalix.art.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEvents
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.StringUtils2
import com.ixvonix.lib.TaskItem

/**
 * The launcher. Where SplashAdGate allows it and the splash (app-open) ad is ready, it shows the ad
 * first; then it hands the launch extras (push targets included) on to the main screen with
 * key_show_promotion, whose own rules decide the launch promotion. Opened again with
 * key_end_and_finish on a return from the background, it shows the ad the same way and finishes.
 */
class SplashActivity : AppCompatActivity() {
    private val endAndFinish get() = intent.getBooleanExtra("key_end_and_finish", false)

    /** Whether the ad may still show on this visit; asked once, when the splash is created. */
    private var adAllowed = false

    private val adCallback = object : AdManager.AdCallback2() {
        override fun onAdShown() = AdEvents.logEvent("ad_splash")
        override fun onAdClosed() = goOn()
        override fun onAdFailedToShow(code: Int, message: String?) = goOn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a return BaseAdActivity.onStart has already counted this chance, so the splash only looks.
        adAllowed = BaseAdActivity.shouldShowSplashAd(this, !endAndFinish)
        if (adAllowed) AdConfig.loadAd(this, "splash", splashAdLocations, false)
    }

    override fun onResume() {
        super.onResume()
        if (isFinishing) return
        if (adAllowed && AdConfig.canShowAd(this, "splash", splashAdLocations)) {
            adAllowed = false
            if (AdConfig.showAdWithCallback(this, "splash", splashAdLocations, adCallback)) return
        }
        goOn()
    }

    private fun goOn() {
        if (isFinishing) return
        if (!endAndFinish) {
            val next = Intent(this, PaintingTaskListActivity::class.java).putExtra("key_show_promotion", true)
            intent.extras?.let { next.putExtras(it) }
            startActivity(next)
        }
        finish()
    }

    companion object {
        /** The splash ad's locations (remote "ad_location_splash"), fetched on first use. */
        val splashAdLocations: List<TaskItem> by lazy { StringUtils2.adPlacementsOf("ad_location_splash") }
    }
}

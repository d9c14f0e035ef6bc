package com.norsalix.art.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdManager

/**
 * Shows the ready enter-list ad, else the MAX "continue" interstitial, and finishes; opened with
 * key_end_and_finish it finishes only once the ad is closed (or could not show).
 */
class ShowFullScreenAdActivity : AppCompatActivity() {
    private val callback = object : AdManager.AdCallback2() {
        override fun onAdClosed() = finish()
        override fun onAdFailedToShow(code: Int, message: String?) = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val locations = BaseAdActivity.enterListLocations
        val shown = if (AdConfig.isFirstAdReady(this, locations)) {
            AdConfig.showAd(this, "splash", locations, callback)
        } else {
            AdManager.showAd("continue", callback)
        }
        if (!shown || !intent.getBooleanExtra("key_end_and_finish", false)) finish()
    }
}

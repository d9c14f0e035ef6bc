package com.norsalix.art.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ActionClickListener
import com.ixvonix.lib.AdLoadingTimer
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import com.ixvonix.lib.RunnableDispatcher
import com.ixvonix.lib.StringUtils2
import com.ixvonix.lib.ViewClickRouter

/**
 * The coin bonus after a finished picture: claim bonusSize diamonds, or twice as many after a
 * rewarded video; the screen then closes with RESULT_OK.
 */
class CoinBonusActivity : AppCompatActivity() {
    lateinit var loadingAdView: View
    @JvmField var adLoadingTimer: AdLoadingTimer? = null

    /** Waits up to 7 s for the MAX coin-bonus ad, showing it once it is ready. */
    @JvmField val adTimer = object : CountDownTimer(7000L, 700L) {
        override fun onTick(millisUntilFinished: Long) {
            if (AdManager.isAdReady("coin_bonus")) {
                cancel()
                loadingAdView.visibility = View.GONE
                AdManager.showAd("coin_bonus")
            }
        }

        override fun onFinish() {
            loadingAdView.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coin_bonus)
        loadingAdView = findViewById(R.id.loading)
        findViewById<TextView>(R.id.tv_bonus_size).text = getString(R.string.s8_coin_bonus_size, bonusSize)
        findViewById<View>(R.id.tv_claim).setOnClickListener(ViewClickRouter(this, 0))
        findViewById<View>(R.id.tv_double).setOnClickListener(ActionClickListener(this, 1))
    }

    /** Adds the bonus, doubled after a rewarded video, and closes a second later. */
    fun claimBonus(doubled: Boolean) {
        ViewModelProvider(this, DiamondViewModelFactory(application, 0))[DiamondViewModel::class.java]
            .addDiamonds(if (doubled) bonusSize * 2 else bonusSize)
        Handler(Looper.getMainLooper()).postDelayed(RunnableDispatcher(this, 12), 1000L)
    }

    override fun onDestroy() {
        adTimer.cancel()
        adLoadingTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        /** Diamonds of the bonus. */
        @JvmField var bonusSize = 10
        @JvmField val taskItems = StringUtils2.adPlacementsOf("ad_location_coin_bonus")
    }
}

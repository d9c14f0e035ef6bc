/*
 * Runs the daily quest reward screen. onCreate reads KEY_LEVEL, uses it as the starting diamond
 * count, shows that count through refreshReward and spins the reward image once. The double button
 * and the posted title runnable go through library dispatchers, and countdownTimer polls for the
 * ad. Claim calls finishReward, which stores the count and the level and returns the count to the
 * caller. onDestroy stops both timers, so no tick can touch a destroyed screen.
 */
package com.norsalix.art.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.AdType
import com.ixvonix.lib.BaseActivity
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.RewardAnimatorListener2
import com.ixvonix.lib.RunnableDispatcher
import com.ixvonix.lib.TaskItem
import com.ixvonix.lib.ToastHelper
import com.ixvonix.lib.ViewClickDispatcher

/**
 * The daily quest reward: finishing KEY_LEVEL pictures today earns as many diamonds. A rewarded ad
 * ("hint" placement) doubles them; claiming adds them, records the level reached and returns the
 * count as KEY_DIAMOND_COUNT.
 */
class DiamondRewardFinishActivity : BaseActivity() {
    @JvmField var titleView: TextView? = null
    @JvmField var animationView: View? = null
    lateinit var loadingAdView: View
    @JvmField var adLoadTimer: CountDownTimer? = null
    @JvmField var eventSource = "DailyTask"
    /**
     * Starts equal to the level, so KEY_LEVEL 5 gives 5 diamonds; refreshReward must run again
     * after any change for the text to follow.
     */
    @JvmField var diamondCount = 0
    @JvmField var rewardGranted = false
    /**
     * Kept apart from diamondCount, so a change to the diamonds leaves the level saved in
     * finishReward as it was read from the intent.
     */
    private var level = 0
    private lateinit var rewardText: TextView

    /** Waits up to 7 s for the MAX ad of "hint" and shows it once ready. */
    @JvmField val countdownTimer = object : CountDownTimer(7000L, 700L) {
        // Ticks every 700 ms, so the ad is checked about ten times within the 7 s; cancel stops
        // onFinish from also running once the ad shows.
        override fun onTick(millisUntilFinished: Long) {
            if (AdManager.isAdReady("hint")) {
                cancel()
                loadingAdView.visibility = View.GONE
                AdManager.showAd("hint")
            }
        }

        // Reached only if no tick found the ad ready; it hides the loading view, and a short toast
        // (duration 0) reports the failure.
        override fun onFinish() {
            loadingAdView.visibility = View.GONE
            ToastHelper.makeText(this@DiamondRewardFinishActivity, R.string.toast_message_reward_fail, 0).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diamond_reward_finish)
        // A missing extra gives 0, which means a reward of 0 diamonds.
        level = intent.getIntExtra("KEY_LEVEL", 0)
        diamondCount = level
        titleView = findViewById(R.id.tv_title)
        animationView = findViewById(R.id.iv_animation)
        loadingAdView = findViewById(R.id.loading)
        rewardText = findViewById(R.id.tv_reward)
        refreshReward()
        titleView?.post(RunnableDispatcher(this, 13))
        // One full 360° turn over one second; the library listener receives this activity so it
        // can act on the animation's events.
        ObjectAnimator.ofFloat(animationView, "rotation", 0f, 360f).apply {
            duration = 1000L
            addListener(RewardAnimatorListener2(this@DiamondRewardFinishActivity))
            start()
        }
        findViewById<View>(R.id.tv_double).setOnClickListener(ViewClickDispatcher(this, 5))
        findViewById<View>(R.id.tv_claim).setOnClickListener { finishReward() }
    }

    fun refreshReward() {
        rewardText.text = getString(R.string.add_n, diamondCount.toString())
    }

    /** Adds the diamonds, records the level reached and closes with the count. */
    fun finishReward() {
        // The count added is whatever diamondCount holds at claim time, whether or not it was
        // changed after onCreate.
        ViewModelProvider(this).get(DiamondViewModel::class.java).addDiamonds(diamondCount)
        PrefsUtils.putInt(level, "prefDailyQuestLevel")
        setResult(RESULT_OK, Intent().putExtra("KEY_DIAMOND_COUNT", diamondCount))
        finish()
    }

    override fun onDestroy() {
        // Cancelled before super, so a pending tick cannot hide views or show the ad after the
        // screen is gone.
        countdownTimer.cancel()
        adLoadTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Built once, when the class is first used, from the cached config string at that moment.
         */
        @JvmField val adItems: List<TaskItem> =
            listOf(TaskItem(AdType.REWARDED, AdConfig.getCachedString("admob_reward_ad_daily_quest")))
    }
}

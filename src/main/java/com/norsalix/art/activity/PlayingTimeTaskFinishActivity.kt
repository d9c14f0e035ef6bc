package com.norsalix.art.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ActionClickListener
import com.ixvonix.lib.ActionClickListener2
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.AdType
import com.ixvonix.lib.BaseActivity
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.FinishOnAnimationListener
import com.ixvonix.lib.TaskItem
import com.ixvonix.lib.ToastHelper

/**
 * The reward for time spent painting: [playingTime] diamonds. A rewarded ad ("playing_time")
 * doubles it; closing or finishing the reward adds it to the user's diamonds.
 */
class PlayingTimeTaskFinishActivity : BaseActivity() {
    @JvmField var playingTime = 0
    @JvmField var rewardGranted = false
    @JvmField var adLoadTimer: CountDownTimer? = null
    lateinit var loadingAdView: View
    private lateinit var rewardText: TextView
    private var saved = false

    /** Waits up to 7 s for the MAX ad of "playing_time" and shows it once ready. */
    @JvmField val maxAdLoadTimer = object : CountDownTimer(7000L, 700L) {
        override fun onTick(millisUntilFinished: Long) {
            if (AdManager.isAdReady("playing_time")) {
                cancel()
                loadingAdView.visibility = View.GONE
                AdManager.showAd("playing_time")
            }
        }

        override fun onFinish() {
            loadingAdView.visibility = View.GONE
            ToastHelper.makeText(this@PlayingTimeTaskFinishActivity, R.string.toast_message_reward_fail, 0).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playing_time_task_finish)
        playingTime = intent.getIntExtra("KEY_PLAYING_TIME", 0)
        loadingAdView = findViewById(R.id.loading)
        rewardText = findViewById(R.id.tv_reward)
        refreshReward()
        findViewById<View>(R.id.iv_close).setOnClickListener(ActionClickListener(this, 7))
        findViewById<View>(R.id.tv_double).setOnClickListener(ActionClickListener2(this, 9))
    }

    fun refreshReward() {
        rewardText.text = getString(R.string.add_n, playingTime.toString())
    }

    /** Adds the reward to the diamonds, once. */
    fun saveProgress() {
        if (saved) return
        saved = true
        ViewModelProvider(this).get(DiamondViewModel::class.java).addDiamonds(playingTime)
    }

    /** The doubled reward is saved and the screen fades out, then closes. */
    fun finishReward() {
        saveProgress()
        ObjectAnimator.ofFloat(window.decorView, "alpha", 1f, 0f).apply {
            duration = 300L
            addListener(FinishOnAnimationListener(this@PlayingTimeTaskFinishActivity))
            start()
        }
    }

    override fun onDestroy() {
        maxAdLoadTimer.cancel()
        adLoadTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmField val taskItems: List<TaskItem> =
            listOf(TaskItem(AdType.REWARDED, AdConfig.getCachedString("admob_reward_ad_playing_time")))

        /** The ad closed: the loading view goes away and the next ad loads. */
        @JvmStatic
        fun handleAdClosed(activity: PlayingTimeTaskFinishActivity) {
            activity.loadingAdView.visibility = View.GONE
            AdManager.loadAd(activity, "playing_time")
        }
    }
}

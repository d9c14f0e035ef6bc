/*
 * Shows the reward screen at the end of a module event, where the user claims a number of
 * diamonds. It reads the theme id and the diamond count from the intent, with 30 as the default.
 * Three animators are chained in one AnimatorSet: a zoom, a description reveal, then an endless
 * rotation. The set is started in onStart and cancelled in onStop. Any touch that reaches the
 * activity either closes the screen, if the reward is already claimed, or runs ClaimRewardTask on
 * the io scheduler and handles completion on the main thread.
 */
package com.norsalix.art.activity

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.ClaimRewardTask
import com.ixvonix.lib.DelayedRunnable
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import com.ixvonix.lib.FinishModel
import com.ixvonix.lib.FinishOnComplete
import com.ixvonix.lib.MainThreadScheduler
import com.ixvonix.lib.ModuleViewModelFactory
import com.ixvonix.lib.ObserveOnCompletable
import com.ixvonix.lib.ShowDescUpdateListener
import com.ixvonix.lib.ActionCompletable
import com.ixvonix.lib.UpdateListener
import com.ixvonix.lib.SchedulerProvider
import com.ixvonix.lib.ZoomAnimatorListener
import com.ixvonix.lib.ZoomUpdateListener
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

class ModuleEventFinishActivity : BaseAdActivity() {

    lateinit var tvTitle: AppCompatTextView
    private lateinit var tvSubtitle: AppCompatTextView
    private lateinit var ivAnimationGift: AppCompatImageView
    private lateinit var ivAnimationLight: AppCompatImageView
    private lateinit var ivAnimationDiamond: AppCompatImageView
    private lateinit var tvDescription: AppCompatTextView

    lateinit var rewardViewModel: FinishModel
    lateinit var diamondViewModel: DiamondViewModel

    private lateinit var animatorSet: AnimatorSet

    /**
     * Read in onTouchEvent to choose between closing the screen and claiming the reward. It is not
     * set anywhere in this file.
     */
    @JvmField
    var isClaimed = false
    @JvmField
    var diamondCount = 30

    private lateinit var subtitleText: String
    private lateinit var moduleId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hides the status and navigation bars for the whole screen.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LOW_PROFILE

//主题id
        moduleId = intent.getStringExtra("extra_module_theme_id") ?: ""
        // The same count is used in the description text below.
        diamondCount = intent.getIntExtra(
            "extra_diamond_count",
            30
        )

        // 组的名称
        intent.getStringExtra("extra_group_name")

        setContentView(R.layout.activity_module_event_finish)
        tvTitle = findViewById(R.id.tv_title)
        tvSubtitle = findViewById(R.id.tv_subtitle)
        ivAnimationGift = findViewById(R.id.iv_animation_gift)
        ivAnimationLight = findViewById(R.id.iv_animation_light)
        ivAnimationDiamond = findViewById(R.id.iv_animation_diamond)
        tvDescription = findViewById(R.id.tv_description)
        val tvClaim = findViewById<AppCompatTextView>(R.id.tv_claim)
        val ivClose = findViewById<AppCompatImageView>(R.id.iv_close)
        // Posting runs the runnable after the title view is attached and laid out, not during
        // onCreate.
        tvTitle.post(DelayedRunnable(this, 11))

        subtitleText = intent.getStringExtra("extra_subtitle") ?: ""
        // A missing or empty subtitle extra removes the subtitle from the layout instead of
        // showing an empty line.
        if (subtitleText.isEmpty()) {
            tvSubtitle.visibility = View.GONE
        } else {
            tvSubtitle.visibility = View.VISIBLE
            tvSubtitle.text = subtitleText
        }
        tvDescription.text = getString(
            R.string.module_event_finish_description,
            diamondCount
        )

        //ViewModel
        rewardViewModel = ViewModelProvider(
            this, ModuleViewModelFactory(application, moduleId)
        ).get(FinishModel::class.java)

        diamondViewModel = ViewModelProvider(
            this, DiamondViewModelFactory(application, 0)
        ).get(DiamondViewModel::class.java)

        ivAnimationGift.visibility = View.VISIBLE
        ivAnimationGift.translationY = 0f

        // The description, light and diamond start at scale 0 so they stay invisible until the
        // update listeners grow them.
        ivAnimationGift.scaleY = 0.9f
        tvDescription.scaleX = 0f
        tvDescription.scaleY = 0f
        ivAnimationLight.scaleX = 0f
        ivAnimationLight.scaleY = 0f
        ivAnimationDiamond.scaleX = 0f
        ivAnimationDiamond.scaleY = 0f

        // Over 1000 ms the value rises and falls twice, 0→1→0→1→0, with each step taking 250 ms.
        val zoomInAnimator = ValueAnimator.ofFloat(0f, 1f, 0f, 1f, 0f)
        zoomInAnimator.addUpdateListener(
            ZoomUpdateListener(
                this, 2
            )
        )

        zoomInAnimator.addListener(
            ZoomAnimatorListener(this)
        )

        zoomInAnimator.duration = 1000L

        val showDescAnimator = ValueAnimator.ofFloat(0f, 1f)
        showDescAnimator.addUpdateListener(
            ShowDescUpdateListener(
                this, 1
            )
        )

        showDescAnimator.duration = 500L

        // Repeats forever with a linear interpolator, one 2500 ms cycle per repeat.
        val rotateAnimator = ValueAnimator.ofFloat(0f, 1f)
        rotateAnimator.addUpdateListener(UpdateListener(this, 0))
        rotateAnimator.duration = 2500L
        rotateAnimator.interpolator = LinearInterpolator()
        rotateAnimator.repeatCount = ValueAnimator.INFINITE

        animatorSet = AnimatorSet()
        // The rotation starts 1500 ms in, after the zoom (1000 ms) and the reveal (500 ms).
        // Because it repeats forever, the set never ends by itself.
        animatorSet.playSequentially(zoomInAnimator, showDescAnimator, rotateAnimator)
    }

    override fun onStart() {
        super.onStart()

        // Starting the set again after a cancel plays it from the zoom onward.
        animatorSet.start()
    }

    override fun onStop() {
        super.onStop()

        // Cancelling here is the only thing that stops the endless rotation once the screen is no
        // longer visible.
        animatorSet.cancel()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        overridePendingTransition(0, 0)
        if (isClaimed) {
            finish()
        } else {
            // The claim runs on SchedulerProvider.io. Its completion is moved to the main thread
            // and then handed to FinishOnComplete, which receives this activity.
            val claimCompletable = ActionCompletable(
                ClaimRewardTask(this)
            ).subscribeOn(
                SchedulerProvider.io
            )
            ObserveOnCompletable(
                claimCompletable, MainThreadScheduler.get()
            ).subscribe(
                FinishOnComplete(
                    this
                )
            )
        }
        return true
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // Every touch is reported to DetectTouchUtils before normal dispatch, and that dispatch
        // decides whether onTouchEvent is reached.
        DetectTouchUtils.activityOnTouch("bolts", me)
        return super.dispatchTouchEvent(me)
    }
}

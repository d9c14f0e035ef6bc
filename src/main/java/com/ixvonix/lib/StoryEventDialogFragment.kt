/*
 * Runs a story event as a full-screen dialog that plays its steps in order. Each step is a video,
 * a still image, a layered image that is tapped to advance, a painting task, an item-purchase
 * prompt or an ad button. Step data come from StoryEventInfo and StoryStepInfo, keyed by the
 * "extra_event_key" argument. showCurrentStep renders the current step and calls itself again
 * after nextStep whenever a video completes, a tap is confirmed or a task is already done.
 * Rendering starts in surfaceCreated, so onViewCreated must register the surface callback, while
 * audio and the ad holder follow onPause, onResume and onDestroyView.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.model.CommonStoryEventInfo
import com.norsalix.art.model.Event
import com.norsalix.art.model.EventItem
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.StoryEventInfo
import com.norsalix.art.model.StoryStepInfo
import com.norsalix.art.view.StoryEventProgressBarView
import java.io.IOException
import kotlin.math.roundToInt

/**
 * The fragment is its own SurfaceHolder.Callback, so the video surface's lifecycle decides when
 * steps are drawn and when the player is freed.
 */
class StoryEventDialogFragment : BaseDialogFragment(), SurfaceHolder.Callback {

    lateinit var loadingView: View
    /**
     * The player for video steps (type 0). It is replaced on each video step and released when the
     * surface or view is destroyed, or when a painting task is launched.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var bgmPlayer: BgmPlayer? = null
    /**
     * Both sound players are built in onCreate from the event's mp3 files, and are paused, resumed
     * and stopped together with the fragment lifecycle.
     */
    @JvmField var buttonClickSound: StoryEventSoundPlayer? = null
    @JvmField var buttonShowSound: StoryEventSoundPlayer? = null

    /**
     * The pulse for the action and ad buttons. Scale runs 1 to 0.8 to 1 every 800 ms with no end
     * until onDestroyView cancels it. It always scales vActionButton, also when it is started for
     * the ad step.
     */
    val buttonAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0.8f, 1f).apply {
            duration = 800L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val value = it.animatedValue as Float
                vActionButton.scaleX = value
                vActionButton.scaleY = value
            }
        }
    }

    /**
     * Slides the reward task list from 1000 dp below its place up to 0 over 800 ms. The container
     * only becomes visible in onAnimationEnd, and resetStory hides it and moves it back down
     * again.
     */
    val rewardTaskListShowAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 800L
            repeatCount = 0
            addUpdateListener {
                val value = it.animatedValue as Float
                clRewardTaskListContainer?.translationY = HapticUtils.dpToPx(1000f) * value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    clRewardTaskListContainer?.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * Blinks the interactive layer twice (alpha 1, 0, 1, 0, 1) in 800 ms. onAnimationEnd also runs
     * after cancel, so a blink stopped in surfaceDestroyed or onDestroyView still leaves the layer
     * fully opaque.
     */
    private val interactAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f,0f,1f,0f,1f).apply {
            duration = 800L
            repeatCount = 0
            addUpdateListener {
                val value = it.animatedValue as Float
                ivInteract.alpha = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ivInteract.alpha = 1f
                }
            })
        }
    }

    /**
     * Registered in onCreate, before the fragment starts, as the Activity Result API requires. Its
     * callback re-renders the current step, so a task marked done on the painting screen is
     * skipped on return.
     */
    private lateinit var paintingActivityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * The last visible step number sent to analytics. It stops repeated renders of the same step,
     * for example after a resume, from logging it twice.
     */
    private var lastReportedStep: Int? = null

    @JvmField var isVisibleToUser = false

    /**
     * Painting tasks looked up by a step's taskIndex. Type-1 steps do nothing while this list is
     * empty.
     */
    private val taskBriefs = ArrayList<PaintingTaskBrief>()

    /**
     * Ids of tasks already opened by this fragment instance. A task is launched at most once, so
     * re-rendering after the painting screen returns does not open it again.
     */
    private val shownTaskIds = LinkedHashSet<String>()

    /**
     * Null when there are no arguments or no key. The value is passed unchanged to every
     * StoryEventInfo and StoryStepInfo lookup.
     */
    private val eventKey: String?
        get() = arguments?.getString("extra_event_key")

    /**
     * The prefix of the step analytics event name. Any key other than the two listed events gives
     * an empty prefix.
     */
    private val analyticsName: String
        get() {
            return when (eventKey) {
                Event.CAR_STORY_EVENT.key -> {
                    "CarStoryEvent"
                }
                Event.CHUCKY_STORY_EVENT.key -> {
                    "ChuckyStory"
                }
                else -> {
                    ""
                }
            }
        }

    private lateinit var ivImage: AppCompatImageView
    lateinit var ivInteract: AppCompatImageView
    lateinit var surfaceView: SurfaceView
    lateinit var surfaceHolder: SurfaceHolder
    lateinit var progressBarView: StoryEventProgressBarView
    /**
     * Set in onCreate, where the dialog is dismissed if the key has no event. Taps and video
     * completions advance this object through nextStep.
     */
    lateinit var storyEventInfo: StoryEventInfo
    lateinit var storyStepInfo: StoryStepInfo

    lateinit var lottieAnimationView: LottieAnimationView
    lateinit var tvAnimationDescription: AppCompatTextView

    lateinit var vActionButton: View
    private lateinit var tvActionButtonPrefix: AppCompatTextView
    private lateinit var tvActionButtonPostfix: AppCompatTextView

    private var clAdButton: View? = null

    @JvmField var pbAdLoading: View? = null

    /** The reward ad of the story event's watch-video button. */
    @JvmField val adLoader: AdConfigHolder = AnimationProvider.hintSpace.value

    private var tvToBeContinued: AppCompatTextView? = null
    private var tvPlayAgain: AppCompatTextView? = null
    private var ivBack: AppCompatImageView? = null

    private lateinit var tvRewardCount: AppCompatTextView
    private var clRewardTaskListContainer: View? = null

    @JvmField var rvRewardTaskList: RecyclerView? = null
    @JvmField var rewardTaskListAdapter: RewardFooterAdapter? = null

    /**
     * The same holder as adLoader. onResume and onPause switch its isActive flag, and
     * onDestroyView releases it.
     */
    private var adSessionState = AnimationProvider.hintSpace.value as AdConfigHolder

    /**
     * Built lazily, once an activity is attached. On a confirmed single tap it refreshes
     * storyStepInfo for the current step, advances and re-renders. It returns false when the
     * fragment is detached, so the tap is then not handled.
     */
    private val gestureDetector by lazy {
        GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                activity?.let {
                    StoryStepInfo.getStepInfo(eventKey, storyEventInfo.currentStep)?.let { stepInfo ->
                        storyStepInfo = stepInfo
                    }
                    storyEventInfo.nextStep()
                    showCurrentStep()
                    return true
                }
                return false
            }

            override fun onDown(e: MotionEvent): Boolean {
                // intercept down events
                return true
            }
        })
    }

    /**
     * Looks the event up again through StoryEventInfo.getEvent, uses step 0 when no event is
     * found, and returns without changes when there is no step info or no activity. Type 3 is a
     * layered tap image, type 0 is a video, and every other type first shows a plain image and
     * then handles 1 (task), 2 (item purchase) or 5 (ad). Progress, last-step views and analytics
     * are updated after the branch.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showCurrentStep() {
        val storyEventInfo = StoryEventInfo.getEvent(eventKey)
        val stepInfo = StoryStepInfo.getStepInfo(eventKey, storyEventInfo?.currentStep ?: 0)

        if (stepInfo == null) {
            return
        }

        val activity = activity ?: return

        when (stepInfo.type) {
            3 -> {
                ivImage.visibility = View.VISIBLE
                ivInteract.visibility = View.VISIBLE
                val am = activity.assets
                try {
                    var inputStream = am.open(stepInfo.fileName)
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    // The base image is redrawn into a new mutable ARGB_8888 bitmap of the same
                    // size, so later layers can be painted over it. Each layer is scaled to fill
                    // dst.
                    val composeBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height,
                        Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(composeBitmap)
                    val dst = Rect(0, 0, canvas.width, canvas.height)
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

                    canvas.drawBitmap(bitmap, null, dst, paint)

                    inputStream.close()

                    // draw the interact layers that come after the current one onto the base image
                    for (i in (this.storyEventInfo.interactStep + 1) until stepInfo.interactStepList.size) {
                        inputStream = am.open(stepInfo.interactStepList[i] as String)
                        canvas.drawBitmap(BitmapFactory.decodeStream(inputStream), null, dst, paint)
                        inputStream.close()
                    }

                    ivImage.setImageBitmap(composeBitmap)

                    // The current layer sits alone in ivInteract, so it can blink and take the
                    // taps that advance the story.
                    inputStream = am.open(
                        stepInfo.interactStepList[this.storyEventInfo.interactStep]
                                as String
                    )
                    val interactiveBitmap = BitmapFactory.decodeStream(inputStream)
                    ivInteract.setImageBitmap(interactiveBitmap)
                    inputStream.close()

                    interactAnimator.start()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // The listener is set even when loading failed. Every touch is consumed and passed
                // to the detector, so only a confirmed single tap advances.
                ivInteract.setOnTouchListener { _, motionEvent ->
                    gestureDetector.onTouchEvent(motionEvent)
                    true
                }
            }
            0 -> {
                val loop = stepInfo.repeatPlaying
                try {
                    // The previous player is reset and released before a new one is built. Only
                    // one player holds the surface at a time.
                    mediaPlayer?.reset()
                    mediaPlayer?.release()
                    val afd = activity.assets.openFd(stepInfo.fileName)
                    mediaPlayer = MediaPlayer().apply {
                        // A looping video never reaches completion, so only non-looping videos
                        // advance on their own.
                        isLooping = loop
                        setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                        afd.close()
                        setSurface(surfaceView.holder.surface)
                        // Playback waits for prepareAsync to finish. On completion the story moves
                        // to the next step and renders it, which may start another video on the
                        // same surface.
                        setOnPreparedListener {
                            it.start()
                        }
                        setOnCompletionListener {
                            this@StoryEventDialogFragment.storyEventInfo.nextStep()
                            showCurrentStep()
                        }
                        prepareAsync()
                    }
                } catch (e: IOException) {
                    // Only IOException from opening the asset is caught. In that case the step
                    // stays on screen with nothing new shown.
                    e.printStackTrace()
                }
            }
            else -> {
                // The remaining types show a single asset image and hide the interactive layer.
                ivImage.visibility = View.VISIBLE
                ivInteract.visibility = View.GONE
                val am = activity.assets
                try {
                    val inputStream = am.open(stepInfo.fileName)
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    ivImage.setImageBitmap(bitmap)
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                when (stepInfo.type) {
                    1 -> {
                        if (taskBriefs.isNotEmpty()) {
                            // taskIndex is converted to Int. A missing index or one outside
                            // taskBriefs gives null, and the step then waits.
                            val task = stepInfo.taskIndex?.let { taskBriefs.getOrNull(it.toInt()) }
                            task?.let {
                                // A finished task is skipped at once through nextStep and a
                                // recursive render.
                                if (task.executeStatus == ExecuteStatus.Done) {
                                    this.storyEventInfo.nextStep()
                                    showCurrentStep()
                                } else {
                                    getActivity()?.let { context ->
                                        val taskId = task.id
                                        if (taskId !in shownTaskIds) {
                                            // Preview data for the task are handed to
                                            // PaintingApplication before the painting screen
                                            // opens. The last argument is true when the two
                                            // getPreview variants return different values.
                                            PaintingApplication.setPreloadItem(
                                                task.gifPreview ?: "",
                                                task.getPreview(false, false),
                                                task.designerName ?: "",
                                                task.getPreview(false, false) !=
                                                        task.getPreview(false, true)
                                            )

                                            paintingActivityResultLauncher.launch(
                                                PaintingTaskActivity.simpleIntent(
                                                    context,
                                                    taskId,
                                                    "story_event"
                                                )
                                            )
                                            shownTaskIds.add(taskId)
                                            // The video player is dropped before leaving for the
                                            // painting screen. The result callback renders the
                                            // step again on return.
                                            mediaPlayer?.release()
                                            mediaPlayer = null
                                        }
                                    }
                                }
                            }
                        }
                    }
                    2 -> {
                        getActivity()?.let {
                            // Whether the shared reward count covers rewardNeeded decides both the
                            // animation file and the button wording.
                            val hasReward =
                                CommonStoryEventInfo.commonStoryEventInfo.hasEnoughReward(stepInfo.rewardNeeded)
                            val animationFile = stepInfo.getBuyingItemAnimationFile(hasReward)
                            // With an animation file, a looping Lottie view and its description
                            // are shown. Otherwise the pulsing action button is shown.
                            if (animationFile != null) {
                                lottieAnimationView.apply {
                                    repeatCount = LottieDrawable.INFINITE
                                    setAnimation(animationFile)
                                    visibility = View.VISIBLE
                                    playAnimation()
                                }
                                tvAnimationDescription.text =
                                    getString(R.string.story_event_click_to_use, getString(stepInfo.itemStringResId))
                                tvAnimationDescription.visibility = View.VISIBLE

                                if (hasReward) {
                                    lottieAnimationView.setOnClickListener {
                                    }
                                } else {
                                    lottieAnimationView.setOnClickListener {
                                    }
                                }
                            } else {
                                vActionButton.visibility = View.VISIBLE

                                // revise button position
                                if (eventKey == Event.CHUCKY_STORY_EVENT.key) {
                                    val layoutParams = vActionButton.layoutParams as ConstraintLayout.LayoutParams
                                    // Only the Chucky layout moves the button. Step 3 sits at 0.7
                                    // and step 9 at 0.8; every other step sits at 0.5.
                                    layoutParams.verticalBias = when (stepInfo.step) {
                                        3 -> 0.7f
                                        9 -> 0.8f
                                        7 -> 0.5f
                                        1 -> 0.5f
                                        else -> 0.5f
                                    }
                                    vActionButton.layoutParams = layoutParams
                                }

                                buttonAnimator.start()
                                buttonShowSound?.play()
                                // The Chucky layout shows just the number, for example "5", while
                                // other events use the use_n or get_n format string with the same
                                // number.
                                if (hasReward) {
                                    // show using reward message
                                    if (eventKey == Event.CHUCKY_STORY_EVENT.key) {
                                        tvActionButtonPrefix.text = "${stepInfo.rewardNeeded}"
                                    } else {
                                        tvActionButtonPrefix.text =
                                            getString(R.string.use_n, stepInfo.rewardNeeded)
                                    }
                                    tvActionButtonPostfix.text = getString(stepInfo.itemStringResId)

                                    vActionButton.setOnClickListener {
                                    }
                                } else {
                                    // show get reward message
                                    if (eventKey == Event.CHUCKY_STORY_EVENT.key) {
                                        tvActionButtonPrefix.text = "${stepInfo.rewardNeeded}"
                                    } else {
                                        tvActionButtonPrefix.text =
                                            getString(R.string.get_n, stepInfo.rewardNeeded)
                                    }
                                    tvActionButtonPostfix.text = getString(stepInfo.itemStringResId)

                                    vActionButton.setOnClickListener {
                                    }
                                }
                            }
                        }
                    }
                    5 -> {
                        // The ad step shows the ad button with the same pulse and show sound as
                        // the action button.
                        clAdButton?.visibility = View.VISIBLE
                        buttonAnimator.start()
                        buttonShowSound?.play()
                        clAdButton?.setOnClickListener {
                        }
                    }
                }
            }
        }

        progressBarView.updateStep(stepInfo)

        // The last step is the step count minus one, so with 16 steps it is step 15. That step
        // shows the closing texts and slides in the reward task list.
        val isLastStep = stepInfo.step == StoryStepInfo.getStepCount(eventKey) - 1
        tvToBeContinued?.visibility = if (isLastStep) View.VISIBLE else View.GONE
        tvPlayAgain?.visibility = if (isLastStep) View.VISIBLE else View.GONE
        if (isLastStep) {
            rewardTaskListShowAnimator.start()
        }

        // Maps internal steps to the numbers reported to analytics. For Chucky, step 7 reports as
        // 4, and unlisted steps such as 8 report nothing.
        val visualStepNumber = when (eventKey) {
            Event.CHUCKY_STORY_EVENT.key -> {
                when (stepInfo.step) {
                    0 -> 1
                    1 -> 2
                    3 -> 3
                    7 -> 4
                    9 -> 5
                    13 -> 6
                    15 -> 7
                    else -> null
                }
            }
            Event.CAR_STORY_EVENT.key -> {
                when (stepInfo.step) {
                    0 -> 1
                    1 -> 2
                    3 -> 3
                    5 -> 4
                    7 -> 5
                    9 -> 6
                    11 -> 7
                    13 -> 8
                    else -> null
                }
            }
            else -> {
                null
            }
        }
        visualStepNumber?.let { step ->
            if (lastReportedStep == null || lastReportedStep != step) {
                // For example, Car step 5 logs "CarStoryEvent_Steps_onCreate" with step "step4".
                Analytics.logEvent(bundleOf("step" to "step$step"), "${analyticsName}_Steps_onCreate")
                lastReportedStep = step
            }
        }
    }

    /**
     * Hides the task list and moves it back down before resetting, so the last step can slide it
     * in again. The progress bar's current step is cleared before the first step is rendered
     * again.
     */
    fun resetStory() {
        clRewardTaskListContainer?.visibility = View.GONE
        clRewardTaskListContainer?.translationY = HapticUtils.dpToPx(1000f)
        storyEventInfo.reset()
        progressBarView.currentStepInfo = null
        showCurrentStep()
        updateRewardCount()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
        val context = activity ?: return
        // An unknown event or step dismisses the dialog, and the rest of setup is skipped.
        storyEventInfo = StoryEventInfo.getEvent(eventKey) ?: run {
            dismissAllowingStateLoss()
            return
        }
        storyStepInfo =
            StoryStepInfo.getStepInfo(eventKey, storyEventInfo.currentStep) ?: run {
                dismissAllowingStateLoss()
                return
            }
        // Logs where the dialog was opened from, but only when the caller passed "extra_from".
        arguments?.getString("extra_from")?.let {
            Analytics.logEvent(bundleOf("from" to it), "StoryEvent_show")
        }
        paintingActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            showCurrentStep()
        }
        buttonClickSound =
            StoryEventSoundPlayer.Factory.create(context, StoryEventInfo.getButtonClickMp3(eventKey))
        buttonShowSound =
            StoryEventSoundPlayer.Factory.create(context, StoryEventInfo.getButtonShowMp3(eventKey))
    }

    /**
     * The Chucky event has its own layout. Every other key uses the default layout, so both
     * layouts must contain the ids read in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            if (eventKey == Event.CHUCKY_STORY_EVENT.key) com.coloring.book.festival.paint.by.numbers.R.layout.fragment_story_event_chucky else com.coloring.book.festival.paint.by.numbers.R.layout.fragment_story_event,
            container,
            false
        )
    }

    /**
     * Pauses all audio and marks the ad holder inactive while the fragment is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        bgmPlayer?.pausePlayback()
        buttonClickSound?.pausePlayback()
        buttonShowSound?.pausePlayback()
        adSessionState.isActive = false
    }

    override fun onResume() {
        super.onResume()
        bgmPlayer?.resume()
        // When resuming through the listener throws IllegalStateException, the sound is played
        // again with play instead.
        buttonClickSound?.let {
            try {
                it.listener?.onResume()
            } catch (e: IllegalStateException) {
                e.message
                it.play()
            }
        }
        buttonShowSound?.let {
            try {
                it.listener?.onResume()
            } catch (e: IllegalStateException) {
                e.message
                it.play()
            }
        }
        adSessionState.isActive = true
    }

    override fun onDestroyView() {
        // The callback is removed first, so a later surfaceDestroyed no longer calls into this
        // fragment. The player and animators are stopped here instead.
        surfaceHolder.removeCallback(this)
        mediaPlayer?.release()
        mediaPlayer = null
        buttonAnimator.cancel()
        interactAnimator.cancel()
        bgmPlayer?.stop()
        buttonClickSound?.stop()
        buttonShowSound?.stop()
        adSessionState.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivImage = view.findViewById(R.id.iv_image)
        ivInteract = view.findViewById(R.id.iv_interact)
        surfaceView = view.findViewById(R.id.surface_view)
        progressBarView = view.findViewById(R.id.story_progress_bar)
        lottieAnimationView = view.findViewById(R.id.lottie_animation_view)
        tvAnimationDescription = view.findViewById(R.id.tv_animation_description)
        vActionButton = view.findViewById(R.id.ll_action_button)
        tvActionButtonPrefix = view.findViewById(R.id.tv_button_prefix)
        tvActionButtonPostfix = view.findViewById(R.id.tv_button_postfix)
        clAdButton = view.findViewById(R.id.cl_ad_button)
        pbAdLoading = view.findViewById(R.id.pb_ad_loading)
        tvToBeContinued = view.findViewById(R.id.tv_to_be_continued)
        tvPlayAgain = view.findViewById(R.id.tv_play_again)
        ivBack = view.findViewById(R.id.iv_back)
        val clRewardCount = view.findViewById<ConstraintLayout>(R.id.cl_reward_count)
        tvRewardCount = view.findViewById(R.id.tv_reward_count)
        clRewardTaskListContainer = view.findViewById(R.id.cl_reward_task_list_container)
        rvRewardTaskList = view.findViewById(R.id.rv_reward_task_list)
        // The loading view stays visible until surfaceCreated hides it.
        loadingView = view.findViewById<View>(R.id.loading).apply {
            visibility = View.VISIBLE
        }
        updateRewardCount()
        surfaceHolder = surfaceView.holder
        // Adding the callback starts the flow, because surfaceCreated renders the first step.
        surfaceHolder.addCallback(this)
        progressBarView.setListener(object : StoryEventProgressBarView.Listener {
            override fun onClose() {
                dismissAllowingStateLoss()
            }
        })
        ivBack?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvPlayAgain?.setOnClickListener {
            resetStory()
        }

        activity?.let { activity ->
            val bgmMp3 = StoryEventInfo.getBgmMp3(eventKey)
            // Background music plays only when story events are enabled and the event has a bgm
            // file.
            bgmPlayer = if (AppConfig.enableStoryEvent && bgmMp3 != null) {
                BgmPlayer(activity, bgmMp3, null)
            } else {
                null
            }
            bgmPlayer?.play()
        }

        activity?.let { activity ->
            val galleryViewModel = ViewModelProvider(activity).get(SetViewModel::class.java)
            galleryViewModel.setLiveData.observe(this, Observer {
            })

            // The reward list adapter updates the reward counter after a claim. Its margin
            // decoration is added before the layout manager is set.
            rewardTaskListAdapter = RewardFooterAdapter(activity).apply {
                rvRewardTaskList?.addItemDecoration(this.createItemMargin(resources))
                taskListener = object : RewardFooterAdapter.TaskListener {

                    override fun onGalleryClick(task: PaintingTaskBrief) {
                    }

                    override fun onBuyItemClick(task: PaintingTaskBrief, animateView: View) {
                    }

                    override fun onBonusEventBannerClick(item: EventItem) {
                    }

                    override fun onRewardClaimed(reward: Int) {
                        updateRewardCount()
                    }
                }

                adListener = object : RewardFooterAdapter.AdListener {
                    override fun onWatchVideoClick(adView: View) {
                    }
                }
            }.also { adapter ->
                rvRewardTaskList?.apply {
                    // Tablets get four columns and other devices two. A staggered layout is used
                    // when the adapter asks for it; otherwise a grid gives every item one column.
                    val spanCount = if (DeviceUtils.isTablet(activity)) 4 else 2
                    layoutManager = if (adapter.isStaggered()) {
                        StaggeredGridLayoutManager(
                            spanCount,
                            StaggeredGridLayoutManager.VERTICAL
                        )
                    } else {
                        GridLayoutManager(activity, spanCount).apply {
                            orientation = RecyclerView.VERTICAL
                            spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
                                override fun getSpanSize(position: Int): Int {
                                    return 1
                                }
                            })
                        }
                    }
                    this.adapter = adapter
                }
            }

            val factory = EasterViewModelFactory(
                activity.application,
                "vRo8o81QUm"
            )
            // Scoped to this fragment through the factory, so the task list view model lives only
            // as long as the fragment.
            val viewModel = ViewModelProvider(this, factory).get(EasterTaskViewModel::class.java)
            viewModel.getTaskList().observe(this, Observer {
            })
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // resize the surface so the 720x1280 video keeps its aspect ratio
        val xScale = 720f / width
        val yScale = 1280f / height
        // Only one side grows, and differences up to 0.01 are ignored. For example, at 1080x2400,
        // xScale 0.667 and yScale 0.533 give width 1350. At 1200x1920, xScale 0.6 and yScale 0.667
        // give height 2133.
        if (xScale - yScale > 0.01) {
            val layoutParams = surfaceView.layoutParams
            layoutParams.width = (width * xScale / yScale).roundToInt()
            surfaceView.layoutParams = layoutParams
        } else if (yScale - xScale > 0.01) {
            val layoutParams = surfaceView.layoutParams
            layoutParams.height = (height * yScale / xScale).roundToInt()
            surfaceView.layoutParams = layoutParams
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The first render happens here rather than in onViewCreated, because video steps need a
        // live surface.
        loadingView.visibility = View.GONE
        showCurrentStep()
    }

    /**
     * The video player is released and the blink is cancelled. When the surface is created again,
     * surfaceCreated shows the current step once more.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        mediaPlayer?.release()
        mediaPlayer = null
        interactAnimator.cancel()
    }

    /**
     * Shows the reward count from the shared CommonStoryEventInfo. It is called on view creation,
     * after a reset and after a reward claim.
     */
    fun updateRewardCount() {
        tvRewardCount.text = CommonStoryEventInfo.commonStoryEventInfo.rewardCount.toString()
    }

    companion object {
        @JvmField var debugEnabled = false
    }

}

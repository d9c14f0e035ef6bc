/*
 * Shows one story chapter event as a dialog that can't be cancelled, where the player spends props
 * to reveal the locked areas of a picture one step at a time and, after the last step, can share
 * or download the finished image. onCreate looks up the event from the key in the arguments.
 * onViewCreated binds the views, loads themed images, may top up props for the first-time guide
 * and wires the buttons. Each unlock click saves the event and calls gotoStep, which redraws the
 * picture and switches the buttons between the in-progress and finished layouts. The prop count
 * lives in CommonStoryEventInfo.commonStoryEventInfo and is put on screen by updateRewardCount
 * after each change.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.norsalix.art.model.CommonStoryEventInfo
import com.norsalix.art.model.StoryChapterEventInfo
import com.norsalix.art.model.StoryChapterLockArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoryChapterEventFragment : BaseDialogFragment() {
    companion object Factory {

        /**
         * Loads imageUrl as a bitmap capped at 720 by 1280 through Glide and hands it to
         * onImageLoaded, or calls onLoadFailed, through a StoryBitmapTarget; it uses no fragment
         * state, so it needs no instance.
         */
        fun loadStoryBitmap(
            activity: Activity,
            imageUrl: String,
            onImageLoaded: (Bitmap) -> Unit,
            onLoadFailed: () -> Unit
        ) {
            val target = StoryBitmapTarget(
                onLoadFailed = {
                    onLoadFailed.invoke()
                },
                onLoadReady = { bm: Bitmap ->
                    onImageLoaded.invoke(bm)
                }
            )
            Glide.with(activity as Context)
                .asBitmap()
                .load(imageUrl)
                .override(720, 1280)
                .into(target)
        }

        fun newInstance(eventKey: String, from: String?): StoryChapterEventFragment {
            val fragment = StoryChapterEventFragment()
            // With isCancelable false, the back key and outside taps do not close the dialog; only
            // the back button and the reward offer's cancel or skip callbacks dismiss it.
            fragment.isCancelable = false
            fragment.arguments = Bundle().apply {
                putString("extra_event_key", eventKey)
                putString("extra_from", from)
            }
            return fragment
        }
    }

    /**
     * Null when the fragment has no arguments; getEvent in onCreate receives it as is.
     */
    val eventKey: String?
        get() = arguments?.getString("extra_event_key")

    /**
     * Assigned only in onCreate; it stays null when no event matches the key, and onViewCreated
     * and gotoStep return early in that case.
     */
    private var event: StoryChapterEventInfo? = null

    private lateinit var clContainer: ConstraintLayout
    private lateinit var ivBack: AppCompatImageView

    private lateinit var clRewardCount: ConstraintLayout
    private lateinit var tvRewardCount: AppCompatTextView

    private lateinit var clGetMore: ConstraintLayout
    private lateinit var tvGetMore: AppCompatTextView

    private lateinit var shimmerLayoutUnlock: ShimmerFrameLayout
    private lateinit var tvUnlock: AppCompatTextView

    private lateinit var tvShare: AppCompatTextView
    private lateinit var tvDownload: AppCompatTextView

    private lateinit var ivImage: AppCompatImageView
    private lateinit var ivImageAnimation: AppCompatImageView

    lateinit var tvGuide: AppCompatTextView
    private lateinit var loadingView: View

    /**
     * One cycle moves the guide text 50 px up and back down over 1200 ms and repeats until
     * onDestroyView cancels it; being lazy, it is only built on first start or cancel.
     */
    private val guideAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, -50, 0).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation: ValueAnimator ->
                val value = animation.animatedValue as Int
                tvGuide.translationY = value.toFloat()
            }
        }
    }

    private val interactAnimator: ValueAnimator by lazy {
        // Alpha runs 1, 0, 1, 0, 1 over 800 ms, so the key-area overlay blinks twice and ends
        // fully opaque, once per start.
        ValueAnimator.ofFloat(1f, 0f, 1f, 0f, 1f).apply {
            duration = 800
            repeatCount = 0
            addUpdateListener {
                ivImageAnimation.alpha = it.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationEnd(animator: Animator) {
                    // Runs after a normal finish and also after cancel(), so the overlay bitmap is
                    // cleared either way; gotoStep sets a fresh one before each start.
                    ivImageAnimation.setImageResource(0)
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationRepeat(animator: Animator) {

                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the dialog is created for the style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()

        // The let block yields Unit, never null, so run only executes when getEvent finds nothing;
        // the dialog then closes, and onViewCreated returns early because event is still null.
        StoryChapterEventInfo.getEvent(eventKey)?.let {
            event = it
        } ?: run {
            this.dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_story_chapter_event, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Local copies make event non-null for the click lambdas below, which capture this
        // instance.
        val activity = activity ?: return
        val event = event ?: return

        clContainer = view.findViewById(R.id.cl_container)
        ivBack = view.findViewById(R.id.iv_back)
        clRewardCount = view.findViewById(R.id.cl_reward_count)
        tvRewardCount = view.findViewById(R.id.tv_reward_count)
        clGetMore = view.findViewById(R.id.cl_get_more)
        tvGetMore = view.findViewById(R.id.tv_get_more)
        shimmerLayoutUnlock = view.findViewById(R.id.shimmer_layout_unlock)
        tvUnlock = view.findViewById(R.id.tv_unlock)
        tvShare = view.findViewById(R.id.tv_share)
        tvDownload = view.findViewById(R.id.tv_download)
        ivImage = view.findViewById(R.id.iv_image)
        ivImageAnimation = view.findViewById(R.id.iv_image_animation)
        tvGuide = view.findViewById(R.id.tv_guide)
        loadingView = view.findViewById(R.id.loading)

        // Each themed image loads only if the event gives a URL and the context is still alive; a
        // missing URL leaves the layout's own look.
        event.storyBg?.let {
            if (ActivityUtils.isAlive(clContainer.context)) {
                GlideRequestHelper.prepareRequest(
                    Glide.with(clContainer.context).load(it)
                ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ViewBackgroundTarget(clContainer))
            }
        }

        event.storyReturnButtonImg?.let {
            if (ActivityUtils.isAlive(ivBack.context)) {
                GlideRequestHelper.prepareRequest(
                    GlideLoader.load(ivBack, it)
                ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivBack)
            }
        }

        event.storyPropsNumBg?.let {
            if (ActivityUtils.isAlive(clRewardCount.context)) {
                GlideRequestHelper.prepareRequest(
                    Glide.with(clRewardCount.context).load(it)
                ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ViewBackgroundTarget(clRewardCount))
            }
        }

        // The spinner stays until gotoStep has finished drawing, on either of its branches.
        loadingView.isVisible = true

        updateRewardCount()

        // guide
        if (!PrefsUtils.getBoolean(activity, "prefShownStoryChapterGuideView", false)) {
            // The guide shows once: the flag is written right after it appears, so later openings
            // skip this whole block.
            tvGuide.isVisible = true
            guideAnimator.start()
            PrefsUtils.putBoolean(activity, "prefShownStoryChapterGuideView", true)

            // Tops up props so the first step is affordable: with 3 props and nextStepNeeded 5,
            // offset is -2 and addReward(2) is called; with 7 props nothing is added.
            val rewardCount = CommonStoryEventInfo.commonStoryEventInfo.rewardCount
            val offset = rewardCount - event.nextStepNeeded
            if (offset < 0) {
                CommonStoryEventInfo.commonStoryEventInfo.addReward(-offset)
                updateRewardCount()
            }

            val bundle = Bundle().apply {
                putString("eventKey", eventKey)
            }
            Analytics.logEvent(bundle, "HalloweenStory_Guide_show")
        }

        // First render of the current state; it has to follow the view lookups above because it
        // uses those lateinit views.
        gotoStep()

        ivBack.setOnClickListener {
            it.playClickSound()
            it.debounceClick()
            this.dismissAllowingStateLoss()
        }

        // Opens the rewarded offer; cancelling or skipping closes this dialog, while a reward adds
        // props, refreshes the count and shows a plural toast for the amount earned.
        clGetMore.setOnClickListener {
            it.playClickSound()

            val bundle = Bundle().apply {
                putString("eventKey", eventKey)
            }
            Analytics.logEvent(bundle, "HalloweenStory_more_click")

            (activity as AppCompatActivity).showMoreRewardOnAppWithCheckForGDPR(
                onCancel = {
                    this.dismiss()
                },
                onSkip = {
                    this.dismiss()
                },
                onReward = { reward: Int ->
                    CommonStoryEventInfo.commonStoryEventInfo.addReward(reward)
                    updateRewardCount()
                    activity.toast(resources.getQuantityString(
                        R.plurals.toast_message_earn_prop,
                        reward,
                        reward)
                    )
                }
            )
        }

        shimmerLayoutUnlock.setOnClickListener {
            it.playClickSound()
            // The greyed button (too few props) opens nothing.
            if (!event.canUnlock()) return@setOnClickListener

            // unlock the image
            if (event.storyChapterEventSaveInfo.currentStep == event.storyLockArea?.size) {
                // Reaching this branch means currentStep equals the number of lock areas, so every
                // area is open and this click marks the event finished, saves it, renders the
                // finished layout and offers share and download. When storyLockArea is null the
                // size is null, the comparison is false and the else branch runs.
                event.isCollectedAll = true
                event.save()

                gotoStep()

                showShareAndDownloadDialog(
                    context = activity,
                    onShare = {
                        // share the image
                        lifecycleScope.launch {
                            shareStoryImage(activity, event)
                        }
                    },
                    onDownload = {
                        // download the image
                        lifecycleScope.launch {
                            downloadStoryImage(activity, event)
                        }
                    },
                    onClose = {}
                )
            } else {
                // update current step, spending the props it needs
                CommonStoryEventInfo.commonStoryEventInfo.addReward(-event.nextStepNeeded)
                // Refreshes the label after the spend above, before the step moves on.
                updateRewardCount()
                // Example: with 4 lock areas and currentStep 2, one click spends nextStepNeeded
                // and moves to step 3; after another click reaches step 4, the next click takes
                // the finished branch above.
                event.storyChapterEventSaveInfo.currentStep++
                event.isCollectedAll = false
                event.save()

                // bind progress
                gotoStep()
            }

            // Logged after either branch, but not when the greyed-button check returned early.
            val bundle = Bundle().apply {
                putString("eventKey", eventKey)
            }
            Analytics.logEvent(bundle, "HalloweenStory_View_click")
        }

        // Share and download are only visible in the finished layout; both launch on the
        // fragment's lifecycleScope, and the helpers move their own work to IO.
        tvShare.setOnClickListener {
            it.playClickSound()

            lifecycleScope.launch {
                shareStoryImage(activity, event)
            }
        }

        tvDownload.setOnClickListener {
            it.playClickSound()

            lifecycleScope.launch {
                downloadStoryImage(activity, event)
            }
        }

        val bundle = Bundle().apply {
            putString("eventKey", eventKey)
        }
        Analytics.logEvent(bundle, "HalloweenStory_show")
    }

    /**
     * Renders the event's state in two parts: the picture, built in the background while in
     * progress, and the buttons, switched right away; it returns early without an activity or an
     * event.
     */
    private fun gotoStep() {
        val activity = activity ?: return
        val event = event ?: return

        // Finished: shows the full image, hides and clears the blink overlay and stops its
        // animator.
        if (event.isCollectedAll) {
            event.storyFinishImg?.let {
                if (ActivityUtils.isAlive(ivImage.context)) {
                    GlideRequestHelper.prepareRequest(
                        GlideLoader.load(ivImage, it)
                    ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImage)
                }
            }

            ivImageAnimation.isGone = true
            ivImageAnimation.setImageResource(0)
            interactAnimator.cancel()

            loadingView.isGone = true
        } else {
            // Glide's submit().get() blocks, so the layers are built on the IO dispatcher; the
            // viewLifecycleOwner scope cancels this job when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // Both layers share one fixed 696 by 1128 size, and each loaded image is stretched
                // over the whole layer, so the area images stack as full-size overlays.
                val topLayer = Bitmap.createBitmap(
                    696, 1128, Bitmap.Config.ARGB_8888
                )
                val bottomLayer = Bitmap.createBitmap(
                    696, 1128, Bitmap.Config.ARGB_8888
                )

                val topCanvas = Canvas(topLayer)
                val bottomCanvas = Canvas(bottomLayer)

                // draw multi steps
                event.storyLockArea?.let {
                    // The top layer gets the img of each area not yet opened (index at or above
                    // currentStep); the bottom layer gets only the keyImg of the next area.
                    // Example: 4 areas at currentStep 2 draw areas 2 and 3 on top and area 2's key
                    // image below; at currentStep 4 both layers stay transparent.
                    it.forEachIndexed { index: Int, area: StoryChapterLockArea ->
                        val imageUrl = if (index in event.storyChapterEventSaveInfo.currentStep until Int.MAX_VALUE) {
                            area.img
                        } else {
                            null
                        }
                        imageUrl?.let { url ->
                            if (ActivityUtils.isAlive(activity)) {
                                try {
                                    val webp = Glide.with(activity)
                                        .asBitmap()
                                        .load(url)
                                        .override(696, 1128)
                                        .submit()
                                        .get()
                                    topCanvas.drawBitmap(
                                        webp,
                                        null,
                                        Rect(0, 0, topLayer.width, topLayer.height),
                                        Paint()
                                    )
                                } catch (e: Exception) {
                                    // A failed load only leaves that area out; the layer is still
                                    // shown with the rest.
                                    e.logException()
                                }
                            }
                        }

                        val interactImageUrl = if (index == event.storyChapterEventSaveInfo.currentStep) {
                            area.keyImg
                        } else {
                            null
                        }
                        interactImageUrl?.let { url ->
                            if (ActivityUtils.isAlive(activity)) {
                                try {
                                    val webp = Glide.with(activity)
                                        .asBitmap()
                                        .load(url)
                                        .submit()
                                        .get()
                                    bottomCanvas.drawBitmap(
                                        webp, null, Rect(
                                            0, 0, bottomLayer.width, bottomLayer.height
                                        ), Paint()
                                    )
                                } catch (e: Exception) {
                                    e.logException()
                                }
                            }
                        }
                    }
                }

                // Views are touched only back on the main thread; the bottom layer goes into the
                // overlay whose blink starts here.
                withContext(Dispatchers.Main) {
                    ivImage.setImageBitmap(topLayer)

                    ivImageAnimation.isVisible = true
                    ivImageAnimation.setImageBitmap(bottomLayer)

                    interactAnimator.start()

                    // background
                    event.storyEventImg?.let {
                        // storyEventImg becomes ivImage's background, which shows through the
                        // transparent parts of the top layer.
                        if (ActivityUtils.isAlive(ivImage.context)) {
                            GlideRequestHelper.prepareRequest(
                                Glide.with(ivImage.context).load(it)
                            ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ViewBackgroundTarget(ivImage))
                        }
                    }

                    loadingView.isGone = true
                }
            }
        }

        // The buttons switch at once, without waiting for the drawing job above to finish.
        if (event.isCollectedAll) {
            clGetMore.isGone = true
            shimmerLayoutUnlock.isGone = true

            tvShare.isVisible = true
            tvDownload.isVisible = true

            // The finished layout reuses the more-button and unlock-button images and colors for
            // share and download.
            event.storyMoreButtonStateImg?.let {
                if (ActivityUtils.isAlive(tvShare.context)) {
                    GlideRequestHelper.prepareRequest(
                        Glide.with(tvShare.context).load(it)
                    ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ViewBackgroundTarget(tvShare))
                }
            }
            event.storyUnlockButtonStateImg?.let {
                if (ActivityUtils.isAlive(tvDownload.context)) {
                    GlideRequestHelper.prepareRequest(
                        Glide.with(tvDownload.context).load(it)
                    ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ViewBackgroundTarget(tvDownload))
                }
            }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // these fields must hold valid color strings.
            event.storyMoreButtonTextColor?.let {
                tvShare.setTextColor(Color.parseColor(it))
            }
            event.storyUnlockButtonTextColor?.let {
                tvDownload.setTextColor(Color.parseColor(it))
            }

            val bundle = Bundle().apply {
                putString("eventKey", eventKey)
            }
            Analytics.logEvent(bundle, "HalloweenStory_Finished_show")
        } else {
            // In-progress layout: the get-more and unlock buttons replace share and download.
            clGetMore.isVisible = true
            shimmerLayoutUnlock.isVisible = true

            tvShare.isGone = true
            tvDownload.isGone = true

            event.storyMoreButtonStateImg?.let {
                if (ActivityUtils.isAlive(clGetMore.context)) {
                    GlideRequestHelper.prepareRequest(
                        Glide.with(clGetMore.context).load(it)
                    ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ViewBackgroundTarget(clGetMore))
                }
            }
            event.storyMoreButtonTextColor?.let {
                tvGetMore.setTextColor(Color.parseColor(it))
            }

            // The unlock button looks different depending on canUnlock, which its click handler
            // checks too.
            if (event.canUnlock()) {
                // Enabled look: themed image, text color and a running shimmer.
                event.storyUnlockButtonStateImg?.let {
                    if (ActivityUtils.isAlive(shimmerLayoutUnlock.context)) {
                        GlideRequestHelper.prepareRequest(
                            Glide.with(shimmerLayoutUnlock.context).load(it)
                        ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ViewBackgroundTarget(shimmerLayoutUnlock))
                    }
                }
                event.storyUnlockButtonTextColor?.let {
                    tvUnlock.setTextColor(Color.parseColor(it))
                }

                shimmerLayoutUnlock.startShimmer()
            } else {
                // Greyed look when canUnlock is false, with the shimmer stopped.
                event.storyButtonGreyImg?.let {
                    if (ActivityUtils.isAlive(shimmerLayoutUnlock.context)) {
                        GlideRequestHelper.prepareRequest(
                            Glide.with(shimmerLayoutUnlock.context).load(it)
                        ).diskCacheStrategy(DiskCacheStrategy.ALL).into(ViewBackgroundTarget(shimmerLayoutUnlock))
                    }
                }
                event.storyButtonGreyColor?.let {
                    tvUnlock.setTextColor(Color.parseColor(it))
                }

                shimmerLayoutUnlock.stopShimmer()
            }
        }
    }

    @UiThread
    private fun updateRewardCount() {
        // Formats the current global prop count with R.string.multiply_n; callers run it after
        // every change they make to the count.
        tvRewardCount.text = getString(
            R.string.multiply_n,
            CommonStoryEventInfo.commonStoryEventInfo.rewardCount
        )
    }

    /**
     * Needs an AppCompatActivity and a storyShareImg URL; otherwise it shows the failure toast on
     * the caller's thread, which is the main thread from these click handlers. sharePoster runs on
     * IO.
     */
    private suspend fun shareStoryImage(
        activity: FragmentActivity,
        info: StoryChapterEventInfo
    ) {
        val imageUrl = info.storyShareImg
        if (activity is AppCompatActivity && imageUrl != null) {
            withContext(Dispatchers.IO) {
                BadgeEventDialogFragment.BadgeEventFactory.sharePoster(activity,
                    url = imageUrl,
                )
            }
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_share_fail, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uses the same storyShareImg URL as sharing and runs DownloadFinishBannerJob on IO, with the
     * same fallback toast.
     */
    private suspend fun downloadStoryImage(
        activity: FragmentActivity,
        info: StoryChapterEventInfo
    ) {
        val imageUrl = info.storyShareImg
        if (activity is AppCompatActivity && imageUrl != null) {
            withContext(Dispatchers.IO) {
                DownloadFinishBannerJob(activity, imageUrl).execute()
            }
        } else {
            ToastHelper.makeText(activity, R.string.toast_message_download_fail, Toast.LENGTH_SHORT).show()
        }
    }

    @MainThread
    @UiThread
    override fun onDestroyView() {
        // Cancels both animators before the views are released, so their update listeners stop
        // writing to views that are going away.
        guideAnimator.cancel()
        interactAnimator.cancel()
        super.onDestroyView()
    }
}

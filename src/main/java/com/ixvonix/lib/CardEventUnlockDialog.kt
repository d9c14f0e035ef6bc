/*
 * Shows a dialog that reveals a card-event picture, using the wallpaper layout when the
 * "task_type" argument is 1 and the lottery ("hidden") layout otherwise. onCreate resolves the
 * event from the "id" argument and dismisses the dialog if none is found. onViewCreated then looks
 * up the views and, only when a "task_id" argument is present, loads the event artwork and
 * previews with Glide, wires the button to ButtonClickListener, starts a scale-in animation and
 * logs a show event. onResume and onPause toggle visibilityController, and onDestroyView releases
 * it and empties the cache.
 */
package com.ixvonix.lib

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.model.CardEventInfo

class CardEventUnlockDialog : BaseDialogFragment() {

    lateinit var lockedContainer: View
    lateinit var unlockedContainer: View

    lateinit var previewLocked: AppCompatImageView
    lateinit var maskLocked: AppCompatImageView
    lateinit var previewUnlocked: AppCompatImageView
    lateinit var unlockedBackground: AppCompatImageView
    var titleView: View? = null
    lateinit var buttonView: AppCompatImageView

    lateinit var loadingIndicator: ProgressBar

    var eventInfo: CardEventInfo? = null
    var isReady = false
    /** A rewarded ad failed to load once; the next failure closes the dialog. */
    @JvmField var failedOnce = false

    val cache: MutableMap<Any, Any?> = mutableMapOf()

    /**
     * Read once when the dialog object is constructed; the lifecycle callbacks below only flip its
     * isActive flag and finally release it.
     */
    val visibilityController = AnimationProvider.hintSpace.value

    var listener: CallbackListener? = null

    /**
     * Callers implement this to receive a result message or a cancel; the dialog code here only
     * stores the listener.
     */
    interface CallbackListener {
        fun onResult(resultMessage: String)
        fun onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.coloring.book.festival.paint.by.numbers.R.style.TransparentTheme)
        initDialog()

        // A null event dismisses the dialog here, and onViewCreated also returns early on null, so
        // no view binding runs for an unknown id.
        eventInfo = CardEventInfo.getEvent(arguments?.getString("id"))
        if (eventInfo == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The default of 1 applies only when arguments is null; with arguments present but no
        // "task_type" key, Bundle.getInt returns 0, which selects the hidden layout.
        val taskType = arguments?.getInt("task_type") ?: 1
        val view = inflater.inflate(if (taskType == 1) R.layout.dialog_card_event_unlock_wallpaper else R.layout.dialog_card_event_unlock_hidden, container)
        dialog?.window?.let {
            WindowHelper.applyWindowStyle(0, it, 1)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing here, not in onDestroy, ties the controller's lifetime to the view that was
        // created in onCreateView.
        visibilityController.release()
        clearCache()
    }

    override fun onResume() {
        super.onResume()
        visibilityController.isActive = true
    }

    override fun onPause() {
        super.onPause()
        visibilityController.isActive = false
    }

    override fun clearCache() {
        cache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Verify if is a valid activity
        val activity = activity ?: return

        // Validate the event is available
        val eventInfo = eventInfo ?: return

        lockedContainer = view.findViewById(R.id.cl_locked_container)
        unlockedContainer = view.findViewById(R.id.cl_unlocked_container)

        previewLocked = view.findViewById(R.id.iv_preview_locked)
        maskLocked = view.findViewById(R.id.iv_mask_locked)
        previewUnlocked = view.findViewById(R.id.iv_preview_unlocked)
        unlockedBackground = view.findViewById(R.id.iv_unlocked_background)
        titleView = view.findViewById(R.id.cl_title)
        buttonView = view.findViewById(R.id.iv_button)

        loadingIndicator = view.findViewById(R.id.loading)

        val url = arguments?.getString("preview_url").orEmpty()
        // The task id is both the click listener's key and the "cardName" analytics value, so
        // without it the dialog shows blank views with no button action.
        arguments?.getString("task_id")?.let { id ->

            buttonView.setOnClickListener(ButtonClickListener(this@CardEventUnlockDialog, id, activity, eventInfo))
            val taskType = arguments?.getInt("task_type") ?: 1
            if (taskType == 1) {
                // wallpaper dialog
                eventInfo.layerWallpaperPopups?.let { url ->
                    val view = maskLocked
                    // Each Glide load checks that the target view's context is still alive,
                    // because the dialog can be dismissed before these requests start.
                    if (ActivityUtils.isAlive(view.context)) {
                        GlideRequestHelper.prepareRequest(GlideLoader.load(view, url))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(view)
                    }
                }
                eventInfo.bgWallpaperPopups?.let { url ->
                    val view = unlockedBackground
                    if (ActivityUtils.isAlive(view.context)) {
                        GlideRequestHelper.prepareRequest(GlideLoader.load(view, url))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(view)
                    }
                }
            } else {
                // lottery dialog
                eventInfo.imgLotteryMask?.let { url ->
                    val view = maskLocked
                    if (ActivityUtils.isAlive(view.context)) {
                        GlideRequestHelper.prepareRequest(GlideLoader.load(view, url))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(view)
                    }
                }
                eventInfo.bgLottery?.let { url ->
                    val view = unlockedBackground
                    if (ActivityUtils.isAlive(view.context)) {
                        GlideRequestHelper.prepareRequest(GlideLoader.load(view, url))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(view)
                    }
                }
                // titleView is nullable because the wallpaper layout may lack cl_title; the title
                // art goes through ViewBackgroundTarget since the title is a plain View rather
                // than an image view.
                titleView?.let { view ->
                    eventInfo.imgLotteryTitle?.let { url ->
                        if (ActivityUtils.isAlive(view.context)) {
                            GlideRequestHelper.prepareRequest(Glide.with(view.context)
                                .asDrawable()
                                .load(url))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ViewBackgroundTarget(view))
                        }
                    }
                }
            }

            // The button artwork comes from the same field for both layouts.
            eventInfo.iconGuidePopupsButton?.let { url ->
                val view = buttonView
                if (ActivityUtils.isAlive(view.context)) {
                    GlideRequestHelper.prepareRequest(GlideLoader.load(view, url))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(view)
                }
            }

            // Wallpaper previews are portrait 9:16, so with task type 1 the height is 512 × 16/9 ≈
            // 910.2, truncated to 910; the lottery preview stays square at 512.
            val height = (512 * (if (taskType == 1) 16 / 9f else 1f)).toInt()
            if (ActivityUtils.isAlive(this)) {
                // The same preview URL loads into both the unlocked and the locked preview at
                // identical size, so both states show the same picture.
                Glide.with(this)
                    .load(url)
                    .override(512, height)
                    .into(previewUnlocked)

                Glide.with(this)
                    .load(url)
                    .override(512, height)
                    .into(previewLocked)
            }

            // Grows the locked container from zero to full size around its centre over 666 ms;
            // AnimationEndListener receives the dialog and activity for whatever follows the
            // animation.
            this@CardEventUnlockDialog.activity?.let { targetActivity ->
                val scaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                    duration = 666
                    setAnimationListener(AnimationEndListener(this@CardEventUnlockDialog, targetActivity))
                }
                lockedContainer.startAnimation(scaleAnimation)
            }

            // The show event records the card id under "cardName" and the event id under
            // "eventKey".
            val bundle = BundleUtils.bundleOf("cardName", id)
            bundle.putString("eventKey", eventInfo.id)
            Analytics.logEvent(bundle, "CardEvent_GetImageDialog_show")
        }
    }

    companion object {

        const val ZERO = 0

        @JvmStatic
        fun fadeInView(dialogFragment: CardEventUnlockDialog, view: View) {
            ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).apply {
                duration = 666
                start()
            }
        }
    }
}

/*
 * Shows a scratch card dialog: it binds its views, attaches a click listener to each button, and
 * can put an action behind a rewarded ad. When the scratch animation GIF has loaded,
 * RewardGifTarget shows it, fills the reward image and the mask according to the reward type, and
 * plays it once with a listener attached. The nested action classes are callbacks. Each one
 * redeems the reward by its index through ScratchcardInfo, then either opens another screen or
 * adds tickets or hints and reveals the reward through showReward. The views exist only between
 * onViewCreated and onDestroyView, and the ad controllers are active only while the fragment is
 * resumed.
 */
package com.ixvonix.lib

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.ScratchcardEventActivity
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.CommonStoryEventInfo
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.ScratchcardInfo
import com.norsalix.art.model.ScratchcardReward
import com.norsalix.art.model.StoryChapterEventInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScratchcardRewardDialog : BaseDialogFragment() {

    /**
     * These lateinit views are bound in onViewCreated, so touching any of them earlier throws
     * UninitializedPropertyAccessException; the public ones are read directly by the nested
     * actions and the GIF target.
     */
    lateinit var ivClose: AppCompatImageView
    private lateinit var ivMask: AppCompatImageView
    private lateinit var ivReward: AppCompatImageView
    lateinit var tvLaterButton: AppCompatTextView
    lateinit var tvScratchButton: AppCompatTextView
    lateinit var tvGetButton: AppCompatTextView
    private lateinit var tvCheck: AppCompatTextView
    lateinit var vReward: View
    lateinit var ivScratchingAnimation: AppCompatImageView
    lateinit var loadingView: View

    /**
     * Both ad controllers come from `AnimationProvider` when the dialog is constructed and are destroyed in
     * `onDestroyView`.
     */
    private var rewardAdController = AnimationProvider.continueSpace.value
    @JvmField var interstitialAdController = AnimationProvider.unlockSpace.value

    /**
     * RewardGifTarget reads this to choose the reward image and the mask; while it is null, both
     * fall through to resource 0.
     */
    @JvmField var reward: ScratchcardReward? = null
    /** Set once the card is scratched; close is ignored from then on. */
    @JvmField var isScratching = false
    /** The reward drawn when the card is scratched, revealed when the scratch animation ends. */
    @JvmField var scratchResult: ScratchcardReward? = null
    @JvmField var isClaimed: Boolean = false

    /**
     * Emptied by clearCache when the view is destroyed.
     */
    val cache = LinkedHashMap<Int, View>()

    fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    // Loads and shows a rewarded ad before running the callback; without ads the callback runs at once.
    fun showRewardAd(
        isCheck: Boolean,
        callback: (() -> Unit)?,
    ) {
        // If the fragment is detached, this returns without running the callback, so the caller's
        // follow-up never happens.
        val activity = activity ?: return

        // With ads disabled, the callback runs at once and the loading view is never shown.
        if (!AdFlags.adsEnabled) {
            callback?.invoke()
            return
        }
        // The loading view stays up until the ad closes or fails to load; both paths hide it.
        loadingView.visibility = View.VISIBLE
        rewardAdController.loadAd(activity, object : AdManager.AdCallback2() {
            override fun onAdLoaded(ad: Any?) {
                // The ad is shown as soon as it loads, in the same activity that requested it.
                rewardAdController.showAd(activity, object : AdManager.AdCallback2() {
                    override fun onAdClosed() {
                        // The callback runs before the loading view is hidden, so any screen the
                        // callback opens starts while the overlay is still up.
                        callback?.invoke()
                        hideLoading()
                    }

                })
                // Logged right after showAd is called, not when the ad closes; isCheck picks the
                // label, so true logs "scratchcheck".
                Analytics.logAdEvent(if (isCheck) "scratchcheck" else "scratchreward")
            }

            // On a failed load the callback is not invoked; the user only gets a toast and the
            // gated action is dropped.
            override fun onAdLoadFailed(msg: String?) {
                hideLoading()

                ToastHelper.makeText(activity, R.string.toast_message_reward_fail, 0).show()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it sits in onCreate rather
        // than in a later callback.
        setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
        initDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_scratchcard_reward, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These controllers were taken from AnimationProvider when the dialog was constructed and
        // are released here together with the view.
        rewardAdController.release()
        interstitialAdController.release()
        clearCache()
    }

    override fun onPause() {
        super.onPause()
        // The controllers are marked inactive while the fragment is paused and active again in
        // onResume.
        rewardAdController.isActive = false
        interstitialAdController.isActive = false
    }

    override fun onResume() {
        super.onResume()
        rewardAdController.isActive = true
        interstitialAdController.isActive = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no activity, no views are bound and no listeners are set.
        val context = activity ?: return

        ivClose = view.findViewById(R.id.iv_close)
        ivMask = view.findViewById(R.id.iv_mask)
        ivReward = view.findViewById(R.id.iv_reward)
        tvLaterButton = view.findViewById(R.id.tv_later_button)
        tvScratchButton = view.findViewById(R.id.tv_scratch_button)
        tvGetButton = view.findViewById(R.id.tv_get_button)
        tvCheck = view.findViewById(R.id.tv_check_scratchcard)
        vReward = view.findViewById(R.id.cl_reward)
        ivScratchingAnimation = view.findViewById(R.id.iv_scratching_animation)
        loadingView = view.findViewById(R.id.loading)

        // Each listener receives this dialog and an integer tag, and some also receive the
        // activity.
        ivClose.setOnClickListener(ViewClickRouter(this, 25))
        tvLaterButton.setOnClickListener(WatchAdClickListener(this, 1))
        tvScratchButton.setOnClickListener(SwitchClickListener(this, 24))
        tvGetButton.setOnClickListener(ClickHandler4(this, context, 2))
        tvCheck.setOnClickListener(CardEventGuideClickListener(this, context, 5))

        // This fires every time the view is created, so a recreated view logs it again.
        Analytics.logEvent("HalloweenScratch_ScratchDialog_show")
    }

    /**
     * Starts the scratch card event screen through the dialog, dismisses the dialog, finishes the
     * host activity, then logs a click with button set to "check".
     */
    class OpenScratchcardEventAction(
        private val activity: FragmentActivity,
        private val dialog: ScratchcardRewardDialog,
    ) : LambdaBase(0), Function0<Unit> {
        override fun invoke() {
            val intent = Intent(activity, ScratchcardEventActivity::class.java)
            dialog.startActivity(intent)
            // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after
            // the state has been saved.
            dialog.dismissAllowingStateLoss()
            activity.finish()

            Analytics.logEvent(
                BundleUtils.bundleOf(
                    "button",
                    "check"
                ), "HalloweenScratch_ScratchDialog_onClick"
            )
        }

    }

    /**
     * A confirmation callback: false does nothing, which leaves the reward unredeemed and the
     * dialog open.
     */
    class RedeemOnConfirmAction(
        private val dialog: ScratchcardRewardDialog,
        private val reward: ScratchcardReward,
    ) : LambdaBase(1), Function1<Boolean, Unit> {
        override fun invoke(confirmed: Boolean) {
            if (confirmed) {
                ScratchcardInfo.redeem(reward.index)
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    class OpenStoryEventListAction(
        private val activity: FragmentActivity,
        private val dialog: ScratchcardRewardDialog,
        private val reward: ScratchcardReward,
    ) : LambdaBase(0), Function0<Unit> {

        override fun invoke() {
            ScratchcardInfo.redeem(reward.index)

            val commonStoryEventInfo = CommonStoryEventInfo.commonStoryEventInfo
            // Maps the reward type to a story reward slot: type 6 gives 1, type 7 gives 2 and any
            // other type gives 0; for example, type 7 ends as addReward(2).
            val rewardIndex = when (reward.rewardType) {
                6 -> 1
                7 -> 2
                else -> 0
            }
            commonStoryEventInfo.addReward(rewardIndex)

            // This is null when no story event is collecting, and the null id is passed on to the
            // intent factory as is.
            val eventId = StoryChapterEventInfo.getLastCollectingEvent()?.id

            val intent = PaintingTaskListActivity.createStoryEventIntent(
                activity,
                "scratch_card_event",
                eventId
            )
            dialog.startActivity(intent)

            dialog.dismissAllowingStateLoss()
        }
    }

    class OpenTaskListAction(
        private val activity: FragmentActivity,
        private val dialog: ScratchcardRewardDialog,
        private val reward: ScratchcardReward,
    ) : LambdaBase(0), Function0<Unit> {

        override fun invoke() {
            ScratchcardInfo.redeem(reward.index)

            // With no collecting card event, the reward is still redeemed and the dialog
            // dismissed, but no item is added and no screen opens; otherwise 100 items are added
            // to that event.
            CardEventInfo.getLastCollectingEvent()?.let { event ->
                event.addItem(100)
                val intent = PaintingTaskListActivity.createEventIntent(
                    activity,
                    "scratch_card_event",
                    event.id
                )
                dialog.startActivity(intent)
            }
            dialog.dismissAllowingStateLoss()
        }
    }

    class OpenPaintingTaskAction(
        private val reward: ScratchcardReward,
        private val taskBrief: PaintingTaskBrief,
        private val activity: FragmentActivity,
        private val dialog: ScratchcardRewardDialog,
    ) : LambdaBase(0), Function0<Unit> {
        override fun invoke() {
            ScratchcardInfo.redeem(reward.index)

            // A null GIF preview or designer name is passed as an empty string, and the last
            // argument is true only for taskType 1.
            PaintingApplication.setPreloadItem(
                taskBrief.gifPreview ?: "",
                taskBrief.getPreview(false, false),
                taskBrief.designerName ?: "",
                taskBrief.taskType == 1
            )

            // The host activity is finished before the task screen is launched; the launch goes
            // through the dialog fragment, not the finished activity.
            activity.finish()

            val intent = PaintingTaskActivity.TaskIntents.simpleIntent(
                activity,
                taskBrief.id,
                "scratch_card_event"
            )

            dialog.startActivity(intent)
            dialog.dismissAllowingStateLoss()
        }
    }

    class RedeemWithTaskViewModelAction(
        private val activity: FragmentActivity,
        private val dialog: ScratchcardRewardDialog,
        private val reward: ScratchcardReward,
    ) : LambdaBase(0), Function0<Unit> {

        override fun invoke() {
            ScratchcardInfo.redeem(reward.index)

            // ViewModelProvider scoped to the activity returns the same PurchaseViewModel on every
            // call for that activity; the factory is used only when the model is first created.
            val ticketViewModel = ViewModelProvider(
                activity,
                TicketViewModelFactory(activity.application, 0)
            ).get(
                PurchaseViewModel::class.java
            )
            ticketViewModel.addTickets(1)

            // Disabling the Get button after redeeming keeps a second tap from redeeming and
            // crediting again.
            dialog.tvGetButton.isEnabled = false
            showReward(dialog, reward)
        }
    }

    class RedeemWithRewardViewModelAction(
        private val activity: FragmentActivity,
        private val dialog: ScratchcardRewardDialog,
        private val reward: ScratchcardReward,
    ) : LambdaBase(0), Function0<Unit> {

        override fun invoke() {
            ScratchcardInfo.redeem(reward.index)

            val viewModel = ViewModelProvider(
                activity,
                BadgeInfoViewModelFactory(activity.application, 1)
            ).get(
                HintRewardViewModel::class.java
            )

            // Maps the reward type to a hint kind: 0 gives 1, 1 gives 2 and anything else gives 0.
            val hintType = when (reward.rewardType) {
                0 -> 1
                1 -> 2
                else -> 0
            }
            viewModel.addHints(hintType)

            dialog.tvGetButton.isEnabled = false
            showReward(dialog, reward)
        }
    }

    /**
     * A Glide target for the scratch animation; onResourceReady casts to GifDrawable, so any other
     * resource type throws ClassCastException.
     */
    class RewardGifTarget(private val dialog: ScratchcardRewardDialog) :
        CustomTarget<Any>() {
        override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
            val gif = resource as GifDrawable
            dialog.ivScratchingAnimation.visibility = View.VISIBLE
            dialog.ivScratchingAnimation.setImageDrawable(gif)

            val reward = dialog.reward

            when {
                // Type 4 loads the task's finished preview, sized to ivReward's current width and
                // height, and lifts the mask to elevation 1 so it draws above siblings that have a
                // lower elevation.
                reward?.rewardType == 4 -> {
                    val taskBrief = reward.taskBrief
                    val imgUrl = taskBrief?.previewFinish

                    if (ActivityUtils.isAlive(
                            dialog.ivReward.context
                        ) && imgUrl != null
                    ) {
                        dialog.ivMask.elevation = 1f

                        (GlideRequestHelper.prepareRequest(
                            Glide.with(dialog.ivReward)
                                .load(imgUrl)
                                .override(
                                    dialog.ivReward.width,
                                    dialog.ivReward.height
                                )
                        ) as RequestBuilder<*>).into(dialog.ivReward)
                    }
                }

                reward?.rewardType == 5 -> {
                    // 21dp is converted to pixels and rounded, so at a density of 2 each side gets
                    // 42px of padding.
                    val p = ActivityUtils.roundToInt(
                        HapticUtils.dpToPx(21f)
                    )

                    dialog.ivReward.setPaddingRelative(p, p, p, p)

                    val event = CardEventInfo.getLastCollectingEvent()
                    if (event != null) {
                        // Stores the pairing of this reward's index with the collecting event's id
                        // before the event's icon is loaded.
                        ScratchcardInfo.recordCardEventKeyMapping(reward.index, event.id)

                        val imgUrl = event.topGatherPropsIcon

                        // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded
                        // result on disk.
                        if (imgUrl != null && ActivityUtils.isAlive(
                                dialog.ivReward.context
                            )
                        ) {
                            (GlideRequestHelper.prepareRequest(
                                Glide.with(dialog.ivReward)
                                    .load(imgUrl)
                            ).diskCacheStrategy(DiskCacheStrategy.ALL) as RequestBuilder<*>)
                                .into(dialog.ivReward)
                        }
                    }
                }

                else -> {
                    // This branch also covers a null reward and unlisted types; for those,
                    // resource 0 clears the image.
                    dialog.ivReward.setImageResource(
                        when (reward?.rewardType) {
                            0 -> R.drawable.ic_scratchcard_reward_hint_1
                            1 -> R.drawable.ic_scratchcard_reward_hint_2
                            2 -> R.drawable.ic_scratchcard_reward_ad_ticket
                            3 -> R.drawable.ic_scratchcard_reward_thanks
                            6 -> R.drawable.ic_scratchcard_reward_story_key_1
                            7 -> R.drawable.ic_scratchcard_reward_story_key_2
                            8 -> R.drawable.ic_scratchcard_reward_subscription_year
                            9 -> R.drawable.ic_scratchcard_reward_subscription_month
                            10 -> R.drawable.ic_scratchcard_reward_subscription_week
                            else -> 0
                        }
                    )
                }
            }

            // Only type 4 gets the picture mask; a null reward or an unlisted type gets 0, which
            // leaves the mask empty.
            dialog.ivMask.setImageResource(
                when (dialog.reward?.rewardType) {
                    0,
                    1,
                    2,
                    3,
                    5,
                    6,
                    7,
                    8,
                    9,
                    10 -> R.drawable.img_scratchcard_scratch_mask
                    4 -> R.drawable.img_scratchcard_scratch_mask_pic
                    else -> 0
                }
            )

            // The GIF plays once, and the listener is registered before start so the end of
            // playback is not missed.
            gif.setLoopCount(1)
            gif.registerAnimationCallback(ScratchDialogAnimationListener(dialog))
            gif.start()
        }

        /**
         * Nothing is released here; the GIF drawable stays with ivScratchingAnimation.
         */
        override fun onLoadCleared(placeholder: Drawable?) = Unit
    }

    override fun clearCache() {
        cache.clear()
    }

    companion object {

        const val INITIAL_STATE = 0

        /**
         * Shows the reward container and looks up iv_reward inside it; types 0 to 2 get their
         * reward image, so type 2 shows the ad ticket, and any other type hides that image and
         * sets resource 0.
         */
        fun showReward(dialog: ScratchcardRewardDialog, reward: ScratchcardReward) {
            dialog.vReward.visibility = View.VISIBLE

            val rewardImage = dialog.vReward.findViewById<AppCompatImageView>(
                R.id.iv_reward
            )
            rewardImage.setImageResource(
                when (reward.rewardType) {
                    0 -> R.drawable.img_scratch_cards_reward_hint_1
                    1 -> R.drawable.img_scratch_cards_reward_hint_2
                    2 -> R.drawable.img_scratch_cards_reward_ad_ticket
                    else -> {
                        rewardImage.visibility = View.GONE

                        0
                    }
                }
            )

            // Runs the dialog's own no-argument showReward on the IO dispatcher inside
            // lifecycleScope, so it is cancelled when the dialog's lifecycle is destroyed.
            dialog.lifecycleScope.launch(
                Dispatchers.IO,
                block = { dialog.showReward() }
            )
        }
    }
}

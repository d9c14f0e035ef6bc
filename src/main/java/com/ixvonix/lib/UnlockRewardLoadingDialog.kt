/*
 * Shows a dialog that waits up to ten seconds for a rewarded ad to become ready, and offers other
 * ways to unlock: spending diamonds, ad tickets, a remove-ads purchase or a store. The
 * "task_preview" argument, set by RewardDialogFactory.newInstance, picks the layout, the analytics
 * names and whether the additional ad source is considered. onViewCreated binds the views, then
 * onStart starts the inner CountdownTimer. Every half second the timer polls the RewardCallback
 * listener through canShowReward, and it either switches to the success state or gives up with a
 * toast. Spending diamonds plays fadeAnimator before the dialog is dismissed, while view-model
 * observers registered in onCreate update counts, prices and the remove-ads state.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.utils.FirebaseRemoteConfigManager

/**
 * Lifecycle order matters: onCreate registers observers, onCreateView inflates, onViewCreated
 * assigns the lateinit views, and only then does onStart start the timer that writes to those
 * views.
 */
class UnlockRewardLoadingDialog : BaseDialogFragment() {

    /**
     * One timer instance is reused: onStart restarts it and onStop cancels it, so its warningShown
     * flag survives a stop and restart.
     */
    private val countdownTimer = CountdownTimer()
    /**
     * Runs the diamond-spend animation from 0 to 1 over 800 ms; it is built in init, before any
     * view exists, so its listeners read the view fields only while it runs.
     */
    @JvmField val fadeAnimator: ValueAnimator

    /**
     * Assigned in onViewCreated; the timer callbacks and showSuccessState depend on these being
     * set before the timer starts in onStart.
     */
    private lateinit var unlockContainer: View
    private lateinit var countdownText: AppCompatTextView
    private lateinit var loadingProgress: AppCompatImageView
    private lateinit var loadingDone: AppCompatImageView
    private lateinit var titleText: AppCompatTextView

    /**
     * Nullable because not every layout chosen in onCreateView contains these views; every access
     * goes through safe calls.
     */
    private var watchAdButton: View? = null
    private var watchAdIcon: AppCompatImageView? = null
    private var watchAdText: AppCompatTextView? = null
    private var unlockAllButton: View? = null
    private var useDiamondButton: View? = null
    private var watchButton: View? = null
    private var watchIcon: AppCompatImageView? = null
    private var watchText: AppCompatTextView? = null
    private var floatingDiamondCount: AppCompatTextView? = null
    private var floatingTicketCount: AppCompatTextView? = null
    private var useTicketButton: View? = null
    private var consumeDiamondCount: AppCompatTextView? = null
    private var removeAdContainer: ViewGroup? = null
    private var removeAdLayout: ConstraintLayout? = null
    private var originalPriceText: AppCompatTextView? = null

    /**
     * Set only when AppConfig.iabDiamond is on; otherwise it stays null and the diamond button
     * sees a count of 0.
     */
    @JvmField var diamondViewModel: DiamondViewModel? = null
    private lateinit var billingViewModel: BillingViewModel

    /**
     * When listener is null, canShowReward returns false, so the countdown ends in the failure
     * path.
     */
    var listener: RewardCallback? = null

    interface RewardCallback {
        fun onAdRequested()
        /**
         * canShowReward calls this with false for the primary ad, and with true only after the
         * additional source has been requested.
         */
        fun isAdReady(preloadAdditionalAd: Boolean): Boolean
        fun isAdLoaded(): Boolean
        fun onAdNearlyReady(preloadAdditionalAd: Boolean)
        fun onAnimationFinished()
        fun onRewardResult(isReward: Boolean)
        fun onRemoveAdPurchased()
        fun onUnlockAllRequested()
    }

    /**
     * Runs for 10,000 ms with a tick every 500 ms; CountDownTimer fires its first tick right after
     * start, so an ad that is already ready skips the loading display at once.
     */
    inner class CountdownTimer : CountDownTimer(10000, 500) {

        /**
         * Becomes true once the additional ad source has been asked to load; from then on
         * canShowReward also accepts that source.
         */
        internal var warningShown = false

        override fun onTick(millisUntilFinished: Long) {
            // The success path needs the fragment resumed; while it is not, the else branch keeps
            // showing the loading state.
            if (isResumed && canShowReward(warningShown)) {
                showSuccessState()
                logShowResult(true)
                cancel()
            } else {
                // Requests the additional ad once, in the second half of the countdown: a tick
                // with 4,500 ms left passes the 5000 > check, a tick with 5,000 ms left does not.
                if (isAdditionalAdmobEnabled() && !warningShown && 5000 > millisUntilFinished) {
                    warningShown = true
                    listener?.onAdNearlyReady(true)
                }
                // Whole seconds left, truncated: 9,500 ms shows 9 and 499 ms shows 0.
                countdownText.text = (millisUntilFinished / 1000).toInt().toString()
                countdownText.visibility = View.VISIBLE
                loadingProgress.visibility = View.VISIBLE
                loadingDone.visibility = View.GONE
                titleText.text = getString(R.string.watch_ad_loading)
                // The watch buttons stay disabled while loading; showSuccessState enables them
                // again.
                watchAdButton?.isEnabled = false
                watchAdIcon?.isEnabled = false
                watchAdText?.isEnabled = false
                watchButton?.isEnabled = false
                watchIcon?.isEnabled = false
                watchText?.isEnabled = false
            }
        }

        /**
         * Reached when the 10 seconds run out without any tick having found the ad ready.
         */
        override fun onFinish() {
            // Without an activity, or when not resumed, it returns without dismissing or logging,
            // and the dialog stays open.
            val activity = activity ?: return

            if (!isResumed) {
                return
            }

            // One last readiness check, since the ad may have loaded after the final tick.
            if (canShowReward(warningShown)) {
                showSuccessState()
                logShowResult(true)
            } else {
                // Failure: tell the user, close the dialog, and record both an error event and a
                // failed show result.
                ToastHelper.makeText(activity, R.string.toast_message_unlock_fail_try_again, Toast.LENGTH_SHORT).show()
                dismissAllowingStateLoss()
                Analytics.logEvent(Bundle().apply { putString("type", "Ad is not ready") }, "ErrorMessage_onCreate")
                logShowResult(false)
            }
            cancel()
        }
    }

    init {
        // The listener below shows the consumed-diamond label while the animation runs and hides
        // it at the end; FadeUpdateListener receives the holders and this dialog on every frame.
        fadeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = 0
            duration = 800L
            val tickState = FloatHolder()
            val reward = RewardState()
            val tickState2 = FloatHolder()
            val tickState3 = FloatHolder()
            val tickState4 = FloatHolder()
            val fadeState = RewardState()
            val fadeUpdateListener = FadeUpdateListener(tickState, tickState2, this@UnlockRewardLoadingDialog, tickState3, tickState4, fadeState, reward)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    consumeDiamondCount?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    consumeDiamondCount?.visibility = View.GONE
                    // reward is the same RewardState handed to FadeUpdateListener;
                    // onAnimationFinished is called only if its rewarded flag is set when the
                    // animation ends.
                    if (reward.rewarded) {
                        listener?.onAnimationFinished()
                    }
                    // The isAdded check skips dismissing a fragment that is no longer attached
                    // when the animation ends.
                    if (isAdded) {
                        dismissAllowingStateLoss()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // do nothing
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // do nothing
                }
            })
            addUpdateListener(fadeUpdateListener)
        }
    }

    /**
     * Null when the dialog was created without this argument, in which case every when on it takes
     * its else branch.
     */
    fun getTaskPreview(): String? = arguments?.getString("task_preview")

    /**
     * True when the primary ad is ready, or when the additional source is enabled for this task,
     * its preload has been requested (warningShown) and it is ready.
     */
    private fun canShowReward(warningShown: Boolean): Boolean {
        if (listener?.isAdReady(false) == true || ((isAdditionalAdmobEnabled() && warningShown) && listener?.isAdReady(true) == true)) {
            return true
        }
        return false
    }

    /**
     * Starts a purchase through billingViewModel, which is assigned in onCreate; products with an
     * empty sku or skuType are ignored.
     */
    fun purchaseProduct(productInfo: ProductInfo) {
        val activity = activity ?: return
        productInfo.toString()

        if (TextUtils.isEmpty(productInfo.sku) || TextUtils.isEmpty(productInfo.skuType)) {
            return
        }

        val productId = productInfo.sku!!
        val productName = productInfo.skuType!!
        billingViewModel.purchase(activity, productId, productName)
    }

    /**
     * Maps the task to an event name and a parameter key; for example, "watchAd" under
     * "get_hint_when_painting" logs PaintingTaskActivity_HintWindow_onClick with btn_text=watchAd.
     * Other tasks log nothing because the category is empty.
     */
    fun logClickEvent(btn: String) {
        val category = when (getTaskPreview()) {
            "unlock_pics" -> "RewardVideo_Window_onClick"
            "get_hint_when_painting" -> "PaintingTaskActivity_HintWindow_onClick"
            else -> ""
        }
        val key = when (getTaskPreview()) {
            "unlock_pics" -> "btn"
            "get_hint_when_painting" -> "btn_text"
            else -> ""
        }
        if (!TextUtils.isEmpty(category)) {
            Analytics.logEvent(Bundle().apply { putString(key, btn) }, category)
        }
    }

    /**
     * Logs result=success or result=fail under an event named for the task; tasks other than the
     * two listed log nothing.
     */
    fun logShowResult(success: Boolean) {
        val category = when (getTaskPreview()) {
            "unlock_pics" -> "RewardVideo_Window_show"
            "get_hint_when_painting" -> "PaintingTaskActivity_HintWindow_onCreate"
            else -> ""
        }

        if (!TextUtils.isEmpty(category)) {
            val bundle = Bundle()
            bundle.putString("result", if (success) "success" else "fail")
            Analytics.logEvent(bundle, category)
        }
    }

    /**
     * Reads the remote config switch only for "unlock_pics"; "on" matches in any letter case, and
     * an empty remote value falls back to the registered default.
     */
    fun isAdditionalAdmobEnabled(): Boolean {
        if (getTaskPreview() == "unlock_pics") {
            val manager = FirebaseRemoteConfigManager.getInstance(context)
            val defaultValue = manager.defaultValues["unlock_additional_admob_reward_video"] as String
            val value = manager.getString("unlock_additional_admob_reward_video", defaultValue)
            if (!value.isNullOrEmpty()) {
                return value.equals("on", true)
            }
            return "on".equals(defaultValue, true)
        } else {
            return false
        }
    }

    /**
     * LiveData delivers to the observers registered here only once the fragment is started, which
     * is after onViewCreated has bound the views; a view may still be null if the layout lacks it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity ?: return

        // The transparent no-title style applies only to picture unlocking, and it must be set
        // here, before the dialog is created.
        if (getTaskPreview() == "unlock_pics") {
            setStyle(STYLE_NO_TITLE, R.style.TransparentTheme)
            Analytics.logEvent("RewardVideo_Window_onCreate")
        }
        initDialog()

        // The diamond view model is scoped to the activity, so the count is shared with other
        // users of that activity's view models.
        if (AppConfig.iabDiamond) {
            val diamondViewModel = ViewModelProvider(activity)[DiamondViewModel::class.java]
            this.diamondViewModel = diamondViewModel
            diamondViewModel.diamondCount
                .observe(this, {
                    floatingDiamondCount?.text = it.toString()
                })
        }

        if (AppConfig.enableAdTicket && getTaskPreview() == "unlock_pics") {
            TicketViewModelFactory(activity.application, 0).let { factory ->
                val purchaseViewModel = ViewModelProvider(activity, factory)[PurchaseViewModel::class.java]
                purchaseViewModel.ticketCount.observe(this) { count ->
                    if (count > 0) {
                        floatingTicketCount?.visibility = View.VISIBLE
                        floatingTicketCount?.text = getString(R.string.multiply_n, count)
                        useTicketButton?.visibility = View.VISIBLE
                    } else {
                        floatingTicketCount?.visibility = View.GONE
                        useTicketButton?.visibility = View.GONE
                    }
                }
            }
        }

        // Scoped to this fragment, unlike the activity-scoped diamond and purchase view models.
        billingViewModel = ViewModelProvider(this)[BillingViewModel::class.java]
        billingViewModel.removeAdFlag.observe(this) {
            removeAdContainer?.visibility = if (it) View.GONE else View.VISIBLE
            // Once remove-ads is owned during picture unlocking, the host is notified and the
            // dialog closes.
            if (it && getTaskPreview() == "unlock_pics") {
                listener?.onRemoveAdPurchased()
                dismissAllowingStateLoss()
            }
        }
        // Only the "6.99_remove_ads" price is shown, in the original-price label; other product
        // ids change nothing.
        billingViewModel.productDetails.observe(this) { priceMap ->
            for (productId in priceMap.keys) {
                when (productId) {
                    "6.99_remove_ads" -> {
                        originalPriceText ?: continue
                        originalPriceText?.text = priceMap[productId]?.price
                    }
                    "5.99usd_removeads" -> {}
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Unknown or null task values fall back to the plain unlock layout; "unlock_pics" uses the
        // diamond layout only when AppConfig.iabDiamond is on.
        val layoutId = when (getTaskPreview()) {
            "unlock_pics" -> if (AppConfig.iabDiamond) R.layout.dialog_reward_loading_unlock_support_diamond else R.layout.dialog_reward_loading_unlock
            "get_hint_when_painting",
            "hint_store" -> R.layout.dialog_reward_loading_hint
            "edge_first" -> R.layout.dialog_reward_loading_edge_first
            else -> R.layout.dialog_reward_loading_unlock
        }

        val view = inflater.inflate(layoutId, container)

        dialog?.window?.let {
            WindowHelper.applyWindowStyle(0, it, 1)
        }

        return view
    }

    /**
     * Each start asks the host to preload the primary ad and starts a fresh 10-second countdown.
     */
    override fun onStart() {
        super.onStart()

        listener?.onAdNearlyReady(false)

        countdownTimer.start()
        // One full turn around the view's centre over 10,000 ms, matching the countdown length.
        val rotateAnimation: Animation = RotateAnimation(0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f).apply {
            duration = 10000
            interpolator = LinearInterpolator()
        }

        loadingProgress.startAnimation(rotateAnimation)
    }

    /**
     * Cancelling here means no tick or finish callback runs while the dialog is stopped; onStart
     * starts the timer again.
     */
    override fun onStop() {
        super.onStop()
        countdownTimer.cancel()
        loadingProgress.clearAnimation()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity ?: return
        // Found by resource name at runtime instead of a generated id.
        unlockContainer = view.findViewById(resources.getIdentifier("cl_unlock_container", "id", activity.packageName))
        countdownText = view.findViewById(R.id.tv_loading_countdown)
        loadingProgress = view.findViewById(R.id.iv_loading_countdown_progress)
        loadingDone = view.findViewById(R.id.iv_loading_done)
        titleText = view.findViewById(R.id.tv_title)
        view.findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }

        watchAdButton = view.findViewById(R.id.cl_watch_ad)
        watchAdButton?.setOnClickListener {
            // The rewarded ad: the primary one, else the additional source that canShowReward accepted.
            listener?.onRewardResult(listener?.isAdReady(false) != true)
            logClickEvent("watchAd")
            // The host plays the ad and opens the picture; the dialog closes as its other action buttons do.
            dismissAllowingStateLoss()
        }
        watchAdIcon = view.findViewById(R.id.iv_watch_ad)
        watchAdText = view.findViewById(R.id.tv_watch_ad)
        unlockAllButton = view.findViewById(R.id.cl_unlock_all)
        unlockAllButton?.setOnClickListener {
            PromotionStoreDialog.newInstance("unlock_all").show((activity as AppCompatActivity).supportFragmentManager, "level_store")
            dismissAllowingStateLoss()
        }
        useDiamondButton = view.findViewById(R.id.cl_use_diamond)
        // With at least PURCHASE_DIAMOND_COUNT_UNLOCK_SINGLE diamonds, it shows the cost as "-N",
        // spends the diamonds, logs and plays fadeAnimator, whose end dismisses the dialog. With
        // fewer, it opens the diamond store and leaves this dialog open.
        useDiamondButton?.setOnClickListener {
            val diamondCount = diamondViewModel?.diamondCount?.value ?: 0
            if (diamondCount >= AppConfig.PURCHASE_DIAMOND_COUNT_UNLOCK_SINGLE) {
                consumeDiamondCount?.text = "-${AppConfig.PURCHASE_DIAMOND_COUNT_UNLOCK_SINGLE}"
                diamondViewModel?.spendDiamonds()
                logClickEvent("diamond_${AppConfig.PURCHASE_DIAMOND_COUNT_UNLOCK_SINGLE}")
                fadeAnimator.start()
                return@setOnClickListener
            }

            PromotionStoreDialog.newInstance("painting_preview_unlock").show((activity as BaseActivity).supportFragmentManager, "fill_diamond_dialog")

        }
        // The cost label starts formatted with 0.
        view.findViewById<AppCompatTextView>(R.id.tv_use_diamond_count)?.run {
            text = getString(R.string.watch_ad_to_unlock_dialog_button_diamond_count, 0)
        }
        watchButton = view.findViewById(R.id.cl_watch)
        watchButton?.setOnClickListener {
            AdTicketDialog.newInstance("unlock").show((activity as AppCompatActivity).supportFragmentManager, "ticket_purchase_dialog")
            dismissAllowingStateLoss()
        }
        watchIcon = view.findViewById(R.id.iv_watch)
        watchText = view.findViewById(R.id.tv_watch)
        floatingDiamondCount = view.findViewById(R.id.tv_floating_diamond_count)
        consumeDiamondCount = view.findViewById(R.id.tv_consume_diamond_count)
        consumeDiamondCount?.run {
            text = "-0"
        }
        // The ticket views are found by name at runtime and stay null in layouts without them,
        // which the ticket observer allows for.
        floatingTicketCount = view.findViewById<View>(resources.getIdentifier("tv_floating_ad_ticket_count", "id", activity.packageName)) as AppCompatTextView?
        useTicketButton = view.findViewById(resources.getIdentifier("cl_use_ad_ticket", "id", activity.packageName))
        useTicketButton?.setOnClickListener {
            Analytics.logEvent("AdTicketWindow_from_RewardVideo")
            activity.supportFragmentManager.run {
                AdTicketDialog.newInstance(AdTicketDialog.AD_TICKET_SOURCE_REWARD_VIDEO_WINDOW).show(this, "ad_ticket_dialog")
            }
            dismissAllowingStateLoss()
        }

        removeAdContainer = view.findViewById(R.id.card_remove_ad_container)
        removeAdLayout = view.findViewById(R.id.cl_remove_ad)
        val removeAdImage = view.findViewById<AppCompatImageView>(R.id.iv_vip)
        val removeAdButton = view.findViewById<ConstraintLayout>(R.id.cl_remove_ad_button)
        // There are two purchase entry points: the button buys REMOVE_ADS and the price label buys
        // REMOVE_ADS_DISCOUNT.
        removeAdButton?.setOnClickListener {
            purchaseProduct(ProductIds.REMOVE_ADS)
            logClickEvent("removeAds")
        }
        val removeAdPriceText = view.findViewById<AppCompatTextView>(R.id.tv_remove_ad_price)?.apply {
            setOnClickListener {
                purchaseProduct(ProductIds.REMOVE_ADS_DISCOUNT)
                logClickEvent("removeDiscountAd")
            }
        }
        originalPriceText = view.findViewById(R.id.tv_remove_ad_original_price)

        // With diamonds enabled, premium users lose the diamond option; without diamonds, the
        // remove-ads card is shown unless in-app billing is disabled.
        if (AppConfig.iabDiamond) {
            val remoteConfig = FirebaseRemoteConfigManager.getInstance()

            if (remoteConfig.isPremium()) {
                useDiamondButton?.visibility = View.GONE
                floatingDiamondCount?.visibility = View.GONE
                Analytics.logEvent(Bundle().apply { putString("type", "new") }, "RewardVideo_Window_onCreate")
            } else {
                useDiamondButton?.visibility = View.VISIBLE
                floatingDiamondCount?.visibility = View.VISIBLE
                Analytics.logEvent(Bundle().apply { putString("type", "old") }, "RewardVideo_Window_onCreate")
            }
        } else {
            useDiamondButton?.visibility = View.GONE
            floatingDiamondCount?.visibility = View.GONE
            removeAdContainer?.visibility = if (AppConfig.disableIAB) View.GONE else View.VISIBLE
            removeAdLayout?.visibility = if (AppConfig.disableIAB) View.GONE else View.VISIBLE
        }

        // When no diamond option is visible, the watch-ad button gets the standalone background,
        // icon and text colour.
        if (useDiamondButton?.visibility == View.GONE) {
            watchAdButton?.setBackgroundResource(R.drawable.bg_unlock_reward_loading_dialog_watch_ad_button_standalone_bg)
            watchAdIcon?.setImageResource(R.drawable.img_video_light)
            watchAdText?.setTextColor(ContextCompat.getColorStateList(activity, R.color.reward_loading_dialog_watch_ad_standalone_text_color))
        }
    }

    /**
     * Reverses the loading display set by onTick: it stops the spinner, shows the done icon and
     * picks the title by task.
     */
    private fun showSuccessState() {
        countdownText.visibility = View.GONE
        loadingProgress.visibility = View.GONE
        loadingProgress.clearAnimation()
        loadingDone.visibility = View.VISIBLE
        titleText.text = getString(if (getTaskPreview() == "unlock_pics") R.string.watch_ad_success_unlock else R.string.watch_ad_success_hint)
        watchAdButton?.isEnabled = true
        watchAdIcon?.isEnabled = true
        watchAdText?.isEnabled = true
        watchButton?.isEnabled = true
        watchIcon?.isEnabled = true
        watchText?.isEnabled = true
    }

    object RewardDialogFactory {

        fun newInstance(taskPreview: String?) = UnlockRewardLoadingDialog().apply {
            // Not cancelable, so back presses and outside taps do not close it; only the close
            // button and the action buttons dismiss it.
            isCancelable = false
            val args = Bundle().apply {
                putString("task_preview", taskPreview)
            }
            arguments = args
        }

        /**
         * Uses the same "on" switch logic as isAdditionalAdmobEnabled for the
         * "show_unlockimage_dialog" key, but without the task check.
         */
        fun shouldShowDialog(context: Context): Boolean {
            val manager = FirebaseRemoteConfigManager.getInstance(context)
            val defaultValue = manager.defaultValues["show_unlockimage_dialog"] as String
            val value = manager.getString("show_unlockimage_dialog", defaultValue)
            if (!value.isNullOrEmpty()) {
                return value.equals("on", true)
            }
            return "on".equals(defaultValue, true)
        }
    }
}

/*
 * Shows the swim event as a full-screen dialog: up to nine painting cards that are unlocked one at
 * a time by a reward ad, a shell counter, and three purchase buttons priced from a billing view
 * model. onViewCreated binds the views, stores the served event's start and end in preferences,
 * and then observes the task list. Each successful load rebinds the cards and rebuilds cardItems,
 * the queue of still-locked cards that the get-more button unlocks from its front. recordUnlocked
 * and the card binding share the unlocked-id preference set. onResume enables the purchase buttons
 * once nine finished ids are stored.
 */
package com.ixvonix.lib

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.BaseStoreActivity
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.Event
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTask
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Most methods return early when activity is null, and the lateinit views can be used only after
 * onViewCreated has run.
 */
class SwimEventFragment : BaseDialogFragment() {

    /**
     * Read by startButtonAnimation to pick the view to bounce: below 300 it is the get-more block,
     * otherwise the start block.
     */
    private var scrollY: Int = 0

    /**
     * Maps a task's position in the loaded list to one of the nine card slots. Any index outside
     * 0..8 falls back to card1, so index 9 binds onto the first card.
     */
    private fun getCardView(index: Int): View {
        val array = listOf(card1, card2, card3, card4,
            card5, card6, card7, card8, card9)
        return if (index in array.indices) {
            array[index]
        } else {
            card1
        }
    }

    @JvmField var isLoading = false
    /** Set once the billing view model is connected; until then buying only shows a toast. */
    @JvmField var purchaseEnabled = false
    /**
     * Assigned in onViewCreated only when an activity is present. purchaseObserver reads it, and
     * that observer is registered only after the assignment, in the same block.
     */
    private lateinit var mBillingViewModel: BillingViewModel
    private var shellViewModel: ShellViewModel? = null

    private lateinit var scrollView: ScrollView

    private lateinit var btnClose: ImageView
    private lateinit var loading: View
    private lateinit var tvShellCount: TextView
    private lateinit var tvGetMore: TextView

    private lateinit var card1: View
    private lateinit var card2: View
    private lateinit var card3: View
    private lateinit var card4: View
    private lateinit var card5: View
    private lateinit var card6: View
    private lateinit var card7: View
    private lateinit var card8: View
    private lateinit var card9: View

    private lateinit var buyUnlimited: TextView
    private lateinit var buyYear: TextView
    private lateinit var buyMonth: TextView
    private lateinit var eventTime: TextView
    private lateinit var tvYearPrice: TextView
    private lateinit var tvYearPriceOrigin: TextView
    private lateinit var tvMonthPrice: TextView
    private lateinit var tvMonthPriceOrigin: TextView
    private lateinit var tvUnlimitedPrice: TextView
    private lateinit var tvUnlimitedPriceOrigin: TextView

    private lateinit var tvStart: TextView
    private lateinit var tvCongrats: TextView
    private lateinit var clStart: View
    private lateinit var clGetMore: View

    private var rewardShown: Boolean = false
    /**
     * Once true, onResume stops rereading the finished set. It lives only in memory, so a new
     * fragment checks the preferences again.
     */
    private var rewardClaimed: Boolean = false

    /**
     * Locked cards in list order. The get-more button unlocks the first one, and the list is
     * cleared and refilled under its own lock.
     */
    private val cardItems = ArrayList<CardItem>()
    /**
     * Starts true, so get-more clicks before the first successful load do nothing. It stays true
     * while the cards are being rebound.
     */
    private var isBindingCards = true

    /** A new swim screen starts its impression reports afresh. */
    private fun onTrackCreate() = TrackingRegistry.reset()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // No title bar and a transparent theme, so the inflated layout alone draws the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentTheme)
        onTrackCreate()

        // The impression handler holds only a weak reference to this fragment, so that handler
        // does not by itself keep a closed dialog reachable.
        val trackers = ArrayList<AbstractTrack>()
        if (activity != null) {
            trackers.add(SwimTrackingTask())
            TrackingRegistry.addTrackers(ImpressionHandler(WeakReference(this)), trackers)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog machinery adds the returned view itself.
        return inflater.inflate(R.layout.layout_swim, container, false)
    }

    /**
     * Checked on every resume, so returning from a painting can unlock the rewards. When the
     * stored finished-task set holds exactly nine ids, all three purchase buttons switch to the
     * enabled small style. For example, 8 ids or 10 ids change nothing.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity ?: return

        if (!rewardClaimed) {
            val ids = PrefsUtils.getStringSet(activity, "prefSwimTaskFinishedIdSet")
            val gotReward = PrefsUtils.getBoolean(activity, "prefKeySwimGetReward", false)
            if (ids.count() == 9) {
                rewardClaimed = true
                buyUnlimited.setButtonStyle(true, false)
                buyYear.setButtonStyle(rewardClaimed, false)
                buyMonth.setButtonStyle(rewardClaimed, false)
                // The scroll to the bottom happens only the first time, guarded by a preference
                // flag. post defers it until layout, so fullScroll sees the real content height.
                if (!gotReward) {
                    scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
                    PrefsUtils.putBoolean(activity, "prefKeySwimGetReward", true)
                }

                // Logged at most once per fragment instance, because rewardClaimed is already true
                // by this point.
                Analytics.logEvent(Bundle(), "BikiniEvent_RewardsPart_Unlock")
            }
        }
    }

    /**
     * Does nothing for a task that FragmentCommon reports as blocked. Otherwise the preview data
     * is handed to PaintingApplication before the painting screen is started with the swim_event
     * source and the task's theme fields. A taskType of 1 is passed as true.
     */
    fun openTask(brief: PaintingTaskBrief) {
        val taskId = brief.id
        if (!FragmentCommon.isTaskBlocked(taskId)) {
            activity?.let { activity ->
                PaintingApplication.setPreloadItem(
                    brief.gifPreview ?: "",
                    brief.getPreview(false, false),
                    brief.designerName ?: "",
                    brief.taskType == 1
                )
                activity.startActivity(PaintingTaskActivity.themeIntent(
                    activity, taskId, "swim_event",
                    brief.themeKey, brief.themeName,
                    brief.themeBrief, brief.themePreview, brief.moduleKey
                ))
            }
        }
    }

    /**
     * Order matters here. The views are bound first, the event dates are written before being read
     * back, and the nine card slots are found before the task-list observer is registered, because
     * that observer calls getCardView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parentActivity = activity ?: return

        btnClose = view.findViewById(R.id.btn_back)
        loading = view.findViewById(R.id.loading)
        tvShellCount = view.findViewById(R.id.tv_shell_count)
        tvGetMore = view.findViewById(R.id.tv_get_more)
        tvStart = view.findViewById(R.id.tv_start)
        tvCongrats = view.findViewById(R.id.tv_congrats)
        clStart = view.findViewById(R.id.cl_start)
        clGetMore = view.findViewById(R.id.cl_get_more)
        scrollView = view.findViewById(R.id.scroll_view)
        buyUnlimited = view.findViewById(R.id.buy_unlimited)
        buyYear = view.findViewById(R.id.buy_year)
        buyMonth = view.findViewById(R.id.buy_month)
        eventTime = view.findViewById(R.id.event_time)

        tvYearPrice = view.findViewById(R.id.year_price)
        tvYearPriceOrigin = view.findViewById(R.id.year_price_origin)
        tvMonthPrice = view.findViewById(R.id.month_price)
        tvMonthPriceOrigin = view.findViewById(R.id.month_price_origin)
        tvUnlimitedPrice = view.findViewById(R.id.unlimited_price)
        tvUnlimitedPriceOrigin = view.findViewById(R.id.unlimited_price_origin)
        // The three origin labels get a strike-through and are filled with formatOriginalPrice
        // next to the current price.
        tvYearPriceOrigin.paintFlags = tvYearPriceOrigin.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        tvMonthPriceOrigin.paintFlags = tvMonthPriceOrigin.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        tvUnlimitedPriceOrigin.paintFlags = tvUnlimitedPriceOrigin.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        activity?.let {
            // Starts loading hint ads for the painting screen's hint locations while this dialog
            // is open.
            AdConfig.preloadAds(it, "hint", PaintingTaskActivity.hintAdLocations, true)
        }

        // The served event's days are stored in seconds, its end the last second of its last day.
        EventListRepository.findEvent(Event.SWIM_EVENT.key)?.let { item ->
            item.startMillis?.let { PrefsUtils.putLong(it / 1000, "prefSwimEventStartAt") }
            item.endMillis?.let { PrefsUtils.putLong(it / 1000 - 1, "prefSwimEventEndAt") }
        }
        // Stored values are seconds, so they are multiplied by 1000. A read value of 0 selects the
        // June fallback. For example, an endMillis of 86_400_000 is stored as 86_399 and read back
        // as 86_399_000, which is the last second of the previous day.
        val startTs = PrefsUtils.getLong(requireContext(), "prefSwimEventStartAt") * 1000
        val endTs = PrefsUtils.getLong(requireContext(), "prefSwimEventEndAt") * 1000
        val startAt = Calendar.getInstance()
        // The fallback keeps the current year and only resets the month, the day, the 12-hour
        // field, the minute and the second.
        if (startTs == 0L) {
            startAt[Calendar.MONTH] = Calendar.JUNE
            startAt[Calendar.DAY_OF_MONTH] = 1
            startAt[Calendar.HOUR] = 0
            startAt[Calendar.MINUTE] = 0
            startAt[Calendar.SECOND] = 0
        } else {
            startAt.timeInMillis = startTs
        }
        val endAt = Calendar.getInstance()
        // Without a stored end, the label's last day is the 7th.
        if (endTs == 0L) {
            endAt[Calendar.MONTH] = Calendar.JUNE
            endAt[Calendar.DAY_OF_MONTH] = 7
            endAt[Calendar.HOUR] = 0
            endAt[Calendar.MINUTE] = 0
            endAt[Calendar.SECOND] = 0
        } else {
            endAt.timeInMillis = endTs
        }
        // Calendar months are zero-based, hence the +1. The full fallback reads "6 / 1 - 6 / 7".
        eventTime.text = "${startAt.get(Calendar.MONTH) + 1} / ${startAt.get(Calendar.DAY_OF_MONTH)} - ${endAt.get(Calendar.MONTH) + 1} / ${endAt.get(Calendar.DAY_OF_MONTH)}"

        card1 = view.findViewById(R.id.swim_card_item_1)
        card2 = view.findViewById(R.id.swim_card_item_2)
        card3 = view.findViewById(R.id.swim_card_item_3)
        card4 = view.findViewById(R.id.swim_card_item_4)
        card5 = view.findViewById(R.id.swim_card_item_5)
        card6 = view.findViewById(R.id.swim_card_item_6)
        card7 = view.findViewById(R.id.swim_card_item_7)
        card8 = view.findViewById(R.id.swim_card_item_8)
        card9 = view.findViewById(R.id.swim_card_item_9)

        // Read once here for the styling after the event. The observer rereads the set on every
        // load, because unlocks change it.
        val gotRewardIds = PrefsUtils.getStringSet(parentActivity, "prefSwimTaskUnlockIdSet")
        // While the event runs, the bounce starts after layout. After the event, nine or more
        // unlocked cards give get-more the disabled big style.
        if (isEventActive()) {
            clGetMore.post { startButtonAnimation() }
        } else {
            if (gotRewardIds.count() >= 9) {
                tvGetMore.setButtonStyle(false, true)
            }
        }
        // Unlimited buys the BIG product, year buys SMALL and month buys MEDIUM. The price
        // observer uses the same pairs plus their _NEW variants.
        buyUnlimited.setOnClickListener {
            BillingManager.launchPurchase(parentActivity, SwingEventConst.SLOT_EVENT, SwingEventConst.PRODUCT_UNLIMITED_BIG)
        }
        buyYear.setOnClickListener {
            BillingManager.launchPurchase(parentActivity, SwingEventConst.SLOT_EVENT, SwingEventConst.PRODUCT_UNLIMITED_SMALL)
        }
        buyMonth.setOnClickListener {
            BillingManager.launchPurchase(parentActivity, SwingEventConst.SLOT_EVENT, SwingEventConst.PRODUCT_UNLIMITED_MEDIUM)
        }
        val factory = EasterViewModelFactory(parentActivity.application, "ovHt2bYTjV", "")
        // The view model is keyed by this fragment, so the ViewModelProvider(this) call in
        // recordUnlocked reaches this same instance.
        ViewModelProvider(this, factory).get(EasterTaskViewModel::class.java).getTaskList()
            .observe(viewLifecycleOwner, Observer { resource ->
            when (resource.status) {
                // Only SUCCESS is handled. Any other state leaves the current cards as they are.
                LoadState.SUCCESS -> {
                    resource.data?.let {
                        val array = it.snapshot().map { it.id }
                        PrefsUtils.putStringSet(parentActivity, "prefSwimTaskIdSet", array.toSet())
                    }
                    isBindingCards = true
                    synchronized(cardItems) {
                        cardItems.clear()
                        val gotRewardIds = PrefsUtils.getStringSet(parentActivity, "prefSwimTaskUnlockIdSet")
                        // When every loaded task is unlocked, for example 9 stored ids and 9
                        // loaded tasks, the start and get-more blocks give way to the
                        // congratulation text. A null list never matches, because the size is
                        // compared with null.
                        if (gotRewardIds.size == resource.data?.size) {
                            clStart.visibility = View.GONE
                            clGetMore.visibility = View.GONE
                            tvCongrats.visibility = View.VISIBLE
                        }
                        resource.data?.forEachIndexed { index, brief ->
                            val itemView = getCardView(index)
                            val ivPreview = itemView.findViewById<ImageView>(R.id.iv_preview)
                            val ivMore = itemView.findViewById<ImageView>(R.id.iv_border)
                            val ivLock = itemView.findViewById<ImageView>(R.id.iv_lock)
                            // The lock and the border are mutually exclusive: locked cards show
                            // the lock and unlocked cards show the border.
                            ivLock.visibility = if (gotRewardIds.contains(brief.id)) View.GONE else View.VISIBLE
                            ivMore.visibility = if (gotRewardIds.contains(brief.id)) View.VISIBLE else View.GONE

                            // Only locked cards are queued, in list order, so the head of
                            // cardItems is the earliest card still locked.
                            if (!gotRewardIds.contains(brief.id)) {
                                cardItems.add(CardItem(brief, itemView))
                            }
                            val filePath = resolvePreviewPath(brief)
                            // Images load only while ActivityUtils reports this fragment alive. An
                            // in-progress task prefers the local file from resolvePreviewPath and
                            // falls back to the clean preview. A done task shows its finished
                            // preview, an untouched task the clean one, and any other status
                            // leaves the image unchanged.
                            if (ActivityUtils.isAlive(this)) {
                                when (brief.executeStatus) {
                                    ExecuteStatus.Processing -> {
                                        if (filePath != null && File(filePath).exists()) {
                                            Glide.with(this@SwimEventFragment).load(filePath).into(ivPreview)
                                        } else {
                                            Glide.with(this@SwimEventFragment).load(brief.previewClean).into(ivPreview)
                                        }
                                    }
                                    ExecuteStatus.Done -> {
                                        Glide.with(this@SwimEventFragment).load(brief.previewFinish).into(ivPreview)
                                    }
                                    ExecuteStatus.None -> {
                                        Glide.with(this@SwimEventFragment).load(brief.previewClean).into(ivPreview)
                                    }
                                    else -> {
                                    }
                                }
                            }
                            // Disabled views do not deliver clicks, so only unlocked cards open
                            // their task directly. Locked cards are opened through
                            // unlockByRewardAd instead.
                            itemView.isEnabled = gotRewardIds.contains(brief.id)
                            itemView.setOnClickListener { openTask(brief) }
                        }
                    }
                    // Cleared only after a successful bind. Until a load succeeds, get-more keeps
                    // ignoring clicks.
                    isBindingCards = false
                }
                else -> {
                }
            }
        })
        // The shell label follows the badge view model, observed with the fragment itself rather
        // than its view as the lifecycle owner.
        shellViewModel = ViewModelProviders.of(this,
            BadgeInfoViewModelFactory(parentActivity.application, 1))
            .get(ShellViewModel::class.java)
            .apply { shellState.observe(this@SwimEventFragment, Observer { tvShellCount.text = "${it.shellCount}" }) }

        tvStart.setOnClickListener {
            startButtonAnimation()
        }
        tvGetMore.setOnClickListener {
            if (isBindingCards) {
                return@setOnClickListener
            }
            // Unlocks the head of the locked queue. An empty queue, meaning every card is
            // unlocked, makes the click a no-op.
            cardItems.firstOrNull()?.let { unlockByRewardAd(it.brief) }
        }

        btnClose.setOnClickListener {
            dismiss()
        }

        activity?.let {
            // Both billing observers use the activity as their lifecycle owner, so they follow the
            // activity's lifecycle rather than this dialog's.
            purchaseEnabled = true
            mBillingViewModel = ViewModelProvider(it).get(BillingViewModel::class.java)
            mBillingViewModel.productState.observe(it, billingStateObserver)
            mBillingViewModel.purchases.observe(it, purchaseObserver)
        }
        // The caller's "from" argument, or empty when absent, is attached to the show event.
        val paramFrom = arguments?.getString("from") ?: ""
        val bundle = Bundle().apply {
            putString("from", paramFrom)
        }
        Analytics.logEvent(bundle, "BikiniEvent_show")
    }

    /**
     * Handles a state in priority order. An unlocked product marks the matching price as
     * subscribed, a loading state shows the spinner, an error shows a toast and closes the dialog,
     * and otherwise the delivered product's prices are filled in. For example,
     * PRODUCT_UNLIMITED_SMALL_NEW with details fills the year price and its struck-through origin.
     */
    private val billingStateObserver = Observer<ProductState> {
        if (it.isProductUnlocked()) {
            if (it.skuId in BillingManager.getSubsProductIds()) {
                tvYearPrice.text = context?.getString(R.string.paint_by_numbers_subscribed)
            } else if (BillingManager.isUnlimitedProduct(it.skuId) == true) {
                tvUnlimitedPrice.text = context?.getString(R.string.paint_by_numbers_subscribed)
            }
        } else if (it.isLoading) {
            loading.visibility = View.VISIBLE
        } else if (!it.error.isNullOrEmpty()) {
            loading.visibility = View.GONE
            Toast.makeText(context, it.error, Toast.LENGTH_LONG).show()
            dismiss()
        } else {
            loading.visibility = View.GONE
            when (it.skuId) {
                SwingEventConst.PRODUCT_UNLIMITED_BIG, SwingEventConst.PRODUCT_UNLIMITED_BIG_NEW -> {
                    tvUnlimitedPrice.text = it.skuDetails?.price ?: ""
                    tvUnlimitedPriceOrigin.text = it.skuDetails?.let { d -> BaseStoreActivity.formatOriginalPrice(d) } ?: ""
                }
                SwingEventConst.PRODUCT_UNLIMITED_SMALL, SwingEventConst.PRODUCT_UNLIMITED_SMALL_NEW -> {
                    tvYearPrice.text = it.skuDetails?.price ?: ""
                    tvYearPriceOrigin.text = it.skuDetails?.let { d -> BaseStoreActivity.formatOriginalPrice(d) } ?: ""
                }
                SwingEventConst.PRODUCT_UNLIMITED_MEDIUM, SwingEventConst.PRODUCT_UNLIMITED_MEDIUM_NEW -> {
                    tvMonthPrice.text = it.skuDetails?.price ?: ""
                    tvMonthPriceOrigin.text = it.skuDetails?.let { d -> BaseStoreActivity.formatOriginalPrice(d) } ?: ""
                }
            }
        }
    }

    /**
     * Ignores states that lack either a product id or a purchase token. If the product is already
     * owned, as an active subscription for subscription ids or as unlimited hints for unlimited
     * ids, it shows a toast and closes. Otherwise the token is passed to consumeOnServer.
     */
    private val purchaseObserver = Observer<ProductState> {
        it.toString()
        val activity = activity ?: return@Observer

        if (it.skuId.isNullOrEmpty() || it.token.isNullOrEmpty()) {
            return@Observer
        }
        val skuId = it.skuId ?: ""
        val token = it.token ?: ""
        if (skuId in BillingManager.getSubsProductIds()) {
            if (mBillingViewModel.isSubscribed()) {
                ToastHelper.makeText(activity, R.string.toast_message_already_subscribe, Toast.LENGTH_SHORT).show()
                // dismissAllowingStateLoss is used because the update may arrive after the state
                // is saved, when a plain dismiss would throw.
                dismissAllowingStateLoss()
                return@Observer
            }
        } else if (BillingManager.isUnlimitedProduct(skuId)) {
            if (mBillingViewModel.isUnlimitedHints()) {
                ToastHelper.makeText(activity, R.string.toast_message_already_unlimited_hints, Toast.LENGTH_SHORT)
                    .show()
                dismissAllowingStateLoss()
                return@Observer
            }
        }
        mBillingViewModel.consumeOnServer(activity, skuId, token)
    }

    /**
     * Bounces the chosen block 6 dp up and down three times: 13 keyframes make 12 segments of
     * about 108 ms each, over 1.3 s in total. Each end schedules the next run 500 ms later, so the
     * bounce repeats for as long as ends keep arriving.
     */
    fun startButtonAnimation() {
        val animationView = if (scrollY < 300) clGetMore else clStart
        ObjectAnimator.ofFloat(animationView, "translationY",
            0f, -HapticUtils.dpToPx(6f), 0f, HapticUtils.dpToPx(6f), 0f, -HapticUtils.dpToPx(6f), 0f, HapticUtils.dpToPx(6f), 0f, -HapticUtils.dpToPx(6f), 0f, HapticUtils.dpToPx(6f), 0f).apply {
            duration = 1300L
            interpolator = LinearInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Restart the bounce after a short pause
                    CoroutineScope(Job()).launch {
                        delay(500)
                        withContext(Dispatchers.Main) { startButtonAnimation() }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }.start()
    }

    /**
     * Picks a local image in this order: the finished image, only for a Done task, then the saved
     * preview, then the contour image. Returns null when none exists on disk or when there is no
     * activity.
     */
    private fun resolvePreviewPath(brief: PaintingTaskBrief): String? {
        val activity = activity ?: return null
        val finishedImagePath = PaintingTask.getFinishedImagePath(activity, brief.id)
        val previewPath = PaintingTask.getPreviewPath(activity, brief.id)
        val contourImagePath = PaintingTask.getContourImagePath(activity, brief.id)
        if (brief.executeStatus == ExecuteStatus.Done && !TextUtils.isEmpty(finishedImagePath)
            && FileChecks.exists(finishedImagePath)) {
            return finishedImagePath
        }
        if (!TextUtils.isEmpty(previewPath) && FileChecks.exists(previewPath)) {
            return previewPath
        }
        if (!TextUtils.isEmpty(contourImagePath) && FileChecks.exists(contourImagePath)) {
            return contourImagePath
        }
        return null
    }

    private val isUnlocked: Boolean
        get() {
            val activity = activity ?: return false
            return if (AdConfig.isMaxSource("unlock")) {
                AdManager.isAdReady("unlock")
            } else {
                AdConfig.isAnyAdReady(activity, PaintingTaskListFragment.unlockAdLocations)
            }
        }

    /**
     * Every path ends in recordUnlocked, markEnterAdShown and openTask. The first shows the ad
     * directly with a reward callback when the remote flag allows. The second sets a listener
     * before showAd. The third shows AdConfig's unlock ad, which grants the card when the ad
     * closes rather than on a reward.
     */
    private fun unlockByRewardAd(brief: PaintingTaskBrief) {
        val activity = activity ?: return
        if (AdConfig.isMaxSource("unlock")) {
            if (FirebaseRemoteConfigManager.getInstance(activity).isDirectRewardUnlockEnabled()) {
                AdManager.showAd("unlock", object : AdManager.AdCallback2() { override fun onRewarded(rewardType: Int, message: String?) {
                    recordUnlocked(brief)
                    markEnterAdShown(brief.id)
                    openTask(brief)
                } })
            } else {
                // Captured by the listener, so a repeated onRewarded unlocks and opens the task
                // only once.
                var rewarded = false
                AdManager.setAdListener(object : AdManager.AdCallback2() { override fun onRewarded(rewardType: Int, message: String?) {
                    if (!rewarded) {
                        rewarded = true
                        recordUnlocked(brief)
                        markEnterAdShown(brief.id)
                        openTask(brief)
                    }
                } }, "unlock")
                AdManager.showAd("unlock")
                Analytics.logEvent("RewardVideo_SpecialCard_show")
            }
        } else {
            AdConfig.showUnlockAd(activity, object : AdManager.AdCallback2() { override fun onAdClosed() {
                recordUnlocked(brief)
                markEnterAdShown(brief.id)
                openTask(brief)
            } })
        }
    }

    /** The card stays unlocked: its id joins the unlocked set and the cards are bound again from it. */
    private fun recordUnlocked(brief: PaintingTaskBrief) {
        // Writes back a new set with the id added. A duplicate id leaves the set unchanged.
        PrefsUtils.putStringSet(PrefsUtils.getStringSet(PrefsUtils.getPreferences(), "prefSwimTaskUnlockIdSet") + brief.id, "prefSwimTaskUnlockIdSet")
        // The isAdded check guards ViewModelProvider(this), which needs the fragment to be
        // attached.
        if (isAdded) ViewModelProvider(this).get(EasterTaskViewModel::class.java).showUnlockedIfAny()
    }

    // Remembers the task so its enter ad is not shown again
    fun markEnterAdShown(taskId: String) {
        val activity = activity
        // The id is stored and the shared-preference data synced through FeatureInstaller only
        // when enter ads are enabled.
        if (activity != null && AppConfig.enterAdEnabled) {
            val shownIds = PrefsUtils.getStringSet(activity, "prefTaskIdSetShownEnterAd")
            shownIds.add(taskId)
            PrefsUtils.putStringSet(activity, "prefTaskIdSetShownEnterAd", shownIds)
            FeatureInstaller.syncData(activity, "type_shared_preference")
        }
    }

    // Without stored times the event runs from June 1 to June 13
    private fun isEventActive(): Boolean {
        val startTs = PrefsUtils.getLong(requireContext(), "prefSwimEventStartAt") * 1000
        val endTs = PrefsUtils.getLong(requireContext(), "prefSwimEventEndAt") * 1000
        val startAt = Calendar.getInstance()
        if (startTs == 0L) {
            startAt[Calendar.MONTH] = Calendar.JUNE
            startAt[Calendar.DAY_OF_MONTH] = 1
            startAt[Calendar.HOUR] = 0
            startAt[Calendar.MINUTE] = 0
            startAt[Calendar.SECOND] = 0
        } else {
            startAt.timeInMillis = startTs
        }
        val endAt = Calendar.getInstance()
        if (endTs == 0L) {
            endAt[Calendar.MONTH] = Calendar.JUNE
            endAt[Calendar.DAY_OF_MONTH] = 13
            endAt[Calendar.HOUR] = 0
            endAt[Calendar.MINUTE] = 0
            endAt[Calendar.SECOND] = 0
        } else {
            endAt.timeInMillis = endTs
        }
        val now = Date()
        // Both ends are exclusive: now must fall strictly after the start and strictly before the
        // end. Exactly at the stored end second, the event is already inactive.
        return now.before(endAt.time) && startAt.time.before(now)
    }

    private fun TextView.setButtonStyle(enable: Boolean, big: Boolean) {
        // Chooses one of four backgrounds from the two flags. For example, (false, true) gives
        // btn_not_enable_big.
        setBackgroundResource(
            if (enable) {
                if (big) R.drawable.btn_enable_big else R.drawable.btn_enable_small
            } else {
                if (big) R.drawable.btn_not_enable_big else R.drawable.btn_not_enable_small
            }
        )
    }

    /** The guide's go button: the guide counts as shown, and the player is sent to the library. */
    class GuideGoListener(
        private val fragment: SwimEventFragment,
        private val guideDialog: SwimEventGuideDialog,
        private val parentActivity: FragmentActivity
    ) : SwimEventGuideDialog.OnGoListener {
        /**
         * The guide flag is stored before anything closes. The library tab is selected only when
         * the host is a PaintingTaskListActivity, and this fragment is dismissed last.
         */
        override fun onGo() {
            PrefsUtils.putBoolean("prefSwimEventGuideShown", true)
            guideDialog.dismissAllowingStateLoss()
            (parentActivity as? PaintingTaskListActivity)?.let {
                PaintingTaskListActivity.IntentFactory.selectTab(it, TabInfo.TAB_INFO_LIBRARY, null, true, "")
            }
            fragment.dismissAllowingStateLoss()
        }
    }

    companion object {
        @JvmStatic
        fun hasShownGuide() = PrefsUtils.getPreferences().getBoolean("prefSwimEventGuideShown", false)
    }
}

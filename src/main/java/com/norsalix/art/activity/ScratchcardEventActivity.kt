/*
 * Runs a scratchcard event screen: it binds its views, wires click listeners, and feeds both a
 * scratch area view and a three-column grid of earned cards from the shared ScratchcardInfo state.
 * Scratch-area callbacks redeem a reward, most of them behind an interstitial or rewarded ad. They
 * then grant hints, tickets, story or card-event items or a subscription discount, and some leave
 * for another screen. refreshCards re-reads ScratchcardInfo.rewardList after every redemption, on
 * resume and when the task list loads, which keeps the selection, the Next button and the
 * congratulation entry in step. Ads are activated in onResume, deactivated in onPause and released
 * in onDestroy, and the congratulation panel posts an email through a Retrofit call.
 */
package com.norsalix.art.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coloring.book.festival.paint.by.numbers.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvonix.lib.ActionClickListener
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdShowCallback
import com.ixvonix.lib.AnimationProvider
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.ButtonClickAdapter
import com.ixvonix.lib.ClickDispatchListener
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.ClickHandler5
import com.ixvonix.lib.ActionClickListener2
import com.ixvonix.lib.EasterTaskViewModel
import com.ixvonix.lib.EasterViewModelFactory
import com.ixvonix.lib.HintRewardViewModel
import com.ixvonix.lib.BadgeInfoViewModelFactory
import com.ixvonix.lib.TabClickListener2
import com.ixvonix.lib.RewardedAdShowCallback
import com.ixvonix.lib.CollectionUtils
import com.ixvonix.lib.StringUtils
import com.ixvonix.lib.ScratchcardRewardAdapter
import com.ixvonix.lib.ScrollToTopListener
import com.ixvonix.lib.ShowRewardJob
import com.ixvonix.lib.SwallowTouchListener
import com.ixvonix.lib.SwitchClickListener
import com.ixvonix.lib.TabInfo
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.TicketViewModelFactory
import com.ixvonix.lib.ToastHelper
import com.ixvonix.lib.ViewClickDispatcher
import com.ixvonix.lib.ViewClickRouter
import kotlinx.coroutines.Dispatchers
import com.ixvonix.lib.CoroutineLauncher
import com.norsalix.art.PaintingApplication
import com.norsalix.art.model.CardEventInfo
import com.norsalix.art.model.CommonStoryEventInfo
import com.norsalix.art.model.ScratchcardInfo
import com.norsalix.art.model.ScratchcardReward
import com.norsalix.art.model.StoryChapterEventInfo
import com.norsalix.art.request.RequestManager
import com.norsalix.art.request.ResultData
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ScratchcardScratchAreaView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger
import kotlin.random.Random
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every lateinit view below is assigned in onCreate, so any method that touches them before
 * onCreate has run throws UninitializedPropertyAccessException.
 */
class ScratchcardEventActivity : BaseAdActivity() {

    /**
     * Read once when the activity object is built; runAfterAdOrNow shows it, and the lifecycle
     * methods toggle isActive and release it.
     */
    private val interstitialAd = AnimationProvider.continueSpace.value
    /**
     * Used only by runAfterRewardedAdOrNow, which only the picture-reward callback calls.
     */
    private val rewardedAd = AnimationProvider.unlockSpace.value

    lateinit var scrollView: NestedScrollView
    lateinit var vClose: View
    lateinit var vTestReward: View
    lateinit var vRuleEntrance: View
    lateinit var vRule: View
    lateinit var vRuleClose: View
    lateinit var scratchAreaView: ScratchcardScratchAreaView
    lateinit var vGetMore: View
    lateinit var vNext: View
    lateinit var tvYourCards: AppCompatTextView
    lateinit var vReward: View
    lateinit var ivReward: AppCompatImageView
    lateinit var vCongratulationDescription: View
    lateinit var vCongratulation: View
    lateinit var vCongratulationClose: View
    lateinit var etCongratulationInput: AppCompatEditText
    lateinit var tvCongratulationButton: AppCompatTextView
    lateinit var rvCardList: RecyclerView
    /**
     * Built in onCreate after the scratch-area listener; refreshCards and onResume read it, so
     * neither may run before onCreate sets it.
     */
    lateinit var adapter: ScratchcardRewardAdapter
    lateinit var ivScrollToTop: AppCompatImageView
    lateinit var loadingView: View

    /**
     * Reverses the VISIBLE set by the two runAfter methods; no method in this class calls it.
     */
    fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the findViewById calls below, which would otherwise return null for
        // every id.
        setContentView(R.layout.activity_scratchcard_event)

        scrollView = findViewById(R.id.scroll_view)
        vClose = findViewById(R.id.v_close)
        vTestReward = findViewById(R.id.v_test_reward)
        vRuleEntrance = findViewById(R.id.iv_rules)
        vRule = findViewById(R.id.cl_rules)
        vRuleClose = findViewById(R.id.tv_rule_ok_button)
        scratchAreaView = findViewById(R.id.scratchcard_area_view)
        vGetMore = findViewById(R.id.v_get_more)
        vNext = findViewById(R.id.v_next)
        tvYourCards = findViewById(R.id.tv_your_cards)
        vReward = findViewById(R.id.cl_reward)
        ivReward = findViewById(R.id.iv_reward)
        vCongratulationDescription = findViewById(R.id.iv_scratchcard_congratulation_description)
        vCongratulation = findViewById(R.id.cl_congratulation)
        vCongratulationClose = findViewById(R.id.iv_congratulation_close)
        etCongratulationInput = findViewById(R.id.et_congratulation_email)
        tvCongratulationButton = findViewById(R.id.tv_congratulation_submit_button)
        rvCardList = findViewById(R.id.rv_card_list)
        ivScrollToTop = findViewById(R.id.iv_scroll_to_top)
        loadingView = findViewById(R.id.loading)

        scrollView.setOnScrollChangeListener(ScrollToTopListener(this))

        // The listener classes pick their action by the given index
        vClose.setOnClickListener(ButtonClickAdapter(this, 11))
        vRuleEntrance.setOnClickListener(ClickHandler5(this, 10))
        vRuleClose.setOnClickListener(TabClickListener2(this, 9))

        vCongratulationDescription.setOnClickListener(ActionClickListener2(this, 10))
        vCongratulationClose.setOnClickListener(ClickDispatchListener(this, 11))
        tvCongratulationButton.setOnClickListener(ActionClickListener(this, 8))

        vGetMore.setOnClickListener(ViewClickRouter(this, 9))
        // Evaluated once at creation from ScratchcardInfo.isEnable(); refreshCards does not update
        // it later.
        vGetMore.isEnabled = ScratchcardInfo.isEnable()
        vNext.setOnClickListener(ClickRouter(this, 13))
        ivScrollToTop.setOnClickListener(SwitchClickListener(this, 9))
        // Each callback below logs its analytics event right away, outside the ad block, so the
        // event is recorded even when the ad flow never runs the block.
        scratchAreaView.listener = object : ScratchcardScratchAreaView.ScratchAreaListener {
            override fun onPicClicked(reward: ScratchcardReward) {
                // With ads off the block runs at once; otherwise it is handed to
                // RewardedAdShowCallback and the loading overlay is shown first.
                runAfterRewardedAdOrNow {
                    // Redeem comes first, then the scratch area shows the reward and refreshCards
                    // re-reads rewardList and selects this reward.
                    ScratchcardInfo.redeem(reward.index)
                    scratchAreaView.showReward(reward)
                    refreshCards(reward)
                    reward.taskBrief?.let {
                        // Null gifPreview or designerName become empty strings, and the last
                        // argument is true only when taskType is 1.
                        PaintingApplication.setPreloadItem(it.gifPreview ?: "", it.getPreview(false, false), it.designerName ?: "", it.taskType == 1)
                        // Runs only when taskBrief is non-null; without it the user stays on this
                        // screen with the reward shown.
                        startActivityWithAdCheck(
                            this@ScratchcardEventActivity,
                            PaintingTaskActivity.TaskIntents.simpleIntent(this@ScratchcardEventActivity, it.id, "scratch_card_event")
                        )
                    }
                }
                Analytics.logEvent(
                    bundleOf("type" to ScratchcardReward.getTypeForEventReport(reward.rewardType)),
                    "HalloweenScratch_GetButton_onClick"
                )
            }

            override fun onScratchClicked(reward: ScratchcardReward) {
                // A null result from scratch() ends the callback with nothing shown and no
                // analytics logged; otherwise the returned reward, not the clicked one, is shown
                // and selected.
                val result = ScratchcardInfo.scratch()
                result?.let {
                    // Links the clicked card's index to the latest collecting card event's id,
                    // which onCardEventClicked reads later; this is skipped when there is no such
                    // event.
                    CardEventInfo.getLastCollectingEvent()?.let { event ->
                        ScratchcardInfo.recordCardEventKeyMapping(reward.index, event.id)
                    }
                    scratchAreaView.showReward(it)
                    refreshCards(it)
                    Analytics.logEvent("HalloweenScratch_ScratchButton_onClick")
                    Analytics.logEvent(
                        bundleOf("type" to ScratchcardReward.getTypeForEventReport(it.rewardType)),
                        "HalloweenScratch_ScratchReward_show"
                    )
                }
            }

            override fun onStoryClicked(reward: ScratchcardReward) {
                runAfterAdOrNow {
                    ScratchcardInfo.redeem(reward.index)
                    scratchAreaView.showReward(reward)
                    refreshCards(reward)
                    val storyEventInfo = CommonStoryEventInfo.commonStoryEventInfo
                    // rewardType 6 adds 1 and 7 adds 2; any other type adds 0.
                    storyEventInfo.addReward(
                        when (reward.rewardType) {
                            6 -> 1
                            7 -> 2
                            else -> 0
                        }
                    )
                    // May be null, and it is passed on as is.
                    val eventId = StoryChapterEventInfo.getLastCollectingEvent()?.id
                    startActivityWithAdCheck(
                        this@ScratchcardEventActivity,
                        PaintingTaskListActivity.createStoryEventIntent(this@ScratchcardEventActivity, "scratch_card_event", eventId)
                    )
                    // Finishing after the start removes this screen from the back stack.
                    finish()
                }
                Analytics.logEvent(
                    bundleOf("type" to ScratchcardReward.getTypeForEventReport(reward.rewardType)),
                    "HalloweenScratch_GetButton_onClick"
                )
            }

            override fun onHintClicked(reward: ScratchcardReward) {
                runAfterAdOrNow {
                    ScratchcardInfo.redeem(reward.index)
                    // Shows the full-screen image overlay; for hint types 0 and 1 it has an image.
                    showReward(reward)
                    scratchAreaView.showReward(reward)
                    refreshCards(reward)
                    val vm = ViewModelProvider(this@ScratchcardEventActivity, BadgeInfoViewModelFactory(application, 1))
                        .get(HintRewardViewModel::class.java)
                    // Type 0 grants 1 hint, type 1 grants 2 hints, and any other type grants 0.
                    vm.addHints(
                        when (reward.rewardType) {
                            0 -> 1
                            1 -> 2
                            else -> 0
                        }
                    )
                }
                Analytics.logEvent(
                    bundleOf("type" to ScratchcardReward.getTypeForEventReport(reward.rewardType)),
                    "HalloweenScratch_GetButton_onClick"
                )
            }

            // No ad is shown here; the redemption waits for the purchase result.
            override fun onDiscountClicked(reward: ScratchcardReward) {
                val vm = ViewModelProvider(this@ScratchcardEventActivity).get(BillingViewModel::class.java)
                if (vm.isSubscribed()) {
                    ToastHelper.makeText(this@ScratchcardEventActivity, R.string.toast_message_already_subscribe, Toast.LENGTH_SHORT).show()
                } else {
                    // The card is redeemed only when purchaseLiveData emits 0; any other value
                    // leaves it unredeemed.
                    vm.purchaseLiveData.observe(this@ScratchcardEventActivity, Observer<Int> {
                        if (it == 0) {
                            ScratchcardInfo.redeem(reward.index)
                            scratchAreaView.showReward(reward)
                            refreshCards(reward)
                        }
                    })
                    // Types 8, 9 and 10 map to subscription SKUs; any other type gives null, so no
                    // purchase starts, although the analytics below still logs.
                    val sku = when (reward.rewardType) {
                        8 -> "8.99usd_year_discount"
                        9 -> "3.99usd_month_discount"
                        10 -> "1.99usd_week_discount"
                        else -> null
                    }
                    sku?.let { vm.purchase(this@ScratchcardEventActivity, it, "subs") }
                }
                Analytics.logEvent(
                    bundleOf("type" to ScratchcardReward.getTypeForEventReport(reward.rewardType)),
                    "HalloweenScratch_GetButton_onClick"
                )
            }

            // Takes no reward, so the report type is fixed at 3.
            override fun onTaskClicked() {
                openTaskList()
                Analytics.logEvent(
                    bundleOf("type" to ScratchcardReward.getTypeForEventReport(3)),
                    "HalloweenScratch_GetButton_onClick"
                )
            }

            override fun onAdTicketClicked(reward: ScratchcardReward) {
                runAfterAdOrNow {
                    ScratchcardInfo.redeem(reward.index)
                    showReward(reward)
                    scratchAreaView.showReward(reward)
                    refreshCards(reward)
                    val vm = ViewModelProvider(this@ScratchcardEventActivity, TicketViewModelFactory(application, 0))
                        .get(PurchaseViewModel::class.java)
                    // Only rewardType 2 adds a ticket; any other type adds 0.
                    vm.addTickets(if (reward.rewardType == 2) 1 else 0)
                }
                Analytics.logEvent(
                    bundleOf("type" to ScratchcardReward.getTypeForEventReport(reward.rewardType)),
                    "HalloweenScratch_GetButton_onClick"
                )
            }

            override fun onCardEventClicked(reward: ScratchcardReward) {
                runAfterAdOrNow {
                    ScratchcardInfo.redeem(reward.index)
                    scratchAreaView.showReward(reward)
                    refreshCards(reward)
                    // This mapping is written by onScratchClicked. If the index has no entry, or
                    // its id no longer resolves through getEvent, the latest collecting event is
                    // used instead.
                    val eventKey = ScratchcardInfo.scratchcardSaveInfo.cardEventKeyMapping[reward.index]
                    val event = if (eventKey == null) {
                        CardEventInfo.getLastCollectingEvent()
                    } else {
                        CardEventInfo.getEvent(eventKey) ?: CardEventInfo.getLastCollectingEvent()
                    }
                    // When no event is found, no items are added and the intent carries a null
                    // event id.
                    event?.addItem(100)
                    startActivityWithAdCheck(
                        this@ScratchcardEventActivity,
                        PaintingTaskListActivity.createEventIntent(this@ScratchcardEventActivity, "scratch_card_event", event?.id)
                    )
                    finish()
                }
                Analytics.logEvent(
                    bundleOf("type" to ScratchcardReward.getTypeForEventReport(reward.rewardType)),
                    "HalloweenScratch_GetButton_onClick"
                )
            }
        }

        // A tap and a long tap both only preview the reward in the scratch area, and both are
        // ignored while scratchAreaView.animating is true.
        adapter = ScratchcardRewardAdapter(this).also {
            it.listener = object : ScratchcardRewardAdapter.OnRewardActionListener {
                override fun onRewardClick(reward: ScratchcardReward) {
                    if (scratchAreaView.animating) {
                        return
                    }
                    scratchAreaView.showReward(reward)
                }

                override fun onRewardLongClick(reward: ScratchcardReward) {
                    if (scratchAreaView.animating) {
                        return
                    }
                    scratchAreaView.showReward(reward)
                }
            }
        }
        rvCardList.adapter = adapter
        // Three columns, scrolling vertically.
        rvCardList.layoutManager = GridLayoutManager(this, 3).also {
            it.orientation = GridLayoutManager.VERTICAL
        }

        // The rule panel opens by itself only until shownRule is recorded; the call below logs its
        // source as "guide".
        if (!ScratchcardInfo.scratchcardSaveInfo.shownRule) {
            ScratchcardInfo.recordShownRule()
            showRule(false)
        }

        // The string argument is passed to the factory unchanged.
        val factory = EasterViewModelFactory(application, "MGrfhk5e8e")
        ViewModelProvider(this, factory).get(EasterTaskViewModel::class.java).getTaskList().observe(this, Observer {
            // Only a successful result with non-null data updates the task list;
            // refreshCards(null) then keeps the current selection.
            if (it.isSuccess()) {
                it.data?.snapshot()?.let { list ->
                    ScratchcardInfo.updateTaskList(list)
                    refreshCards(null)
                }
            }
        })

        Analytics.logEvent("HalloweenScratchevent_show")
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both ad objects are released only here, matching the single read made when the activity
        // was built.
        interstitialAd.release()
        rewardedAd.release()
    }

    override fun onPause() {
        super.onPause()
        // Both ads are inactive while the screen is paused, and onResume re-enables them.
        interstitialAd.isActive = false
        rewardedAd.isActive = false
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the grid, then re-shows the selected card; when getOrNull yields null for the
        // stored position, nothing is shown.
        refreshCards(null)
        CollectionUtils.getOrNull(adapter.selectedPosition, adapter.rewards)?.let {
            scratchAreaView.showReward(it)
        }

        interstitialAd.isActive = true
        rewardedAd.isActive = true

    }

    /**
     * Same pattern as runAfterRewardedAdOrNow but with the interstitial: with ads off the block
     * runs synchronously; otherwise AdShowCallback receives it.
     */
    private fun runAfterAdOrNow(block: () -> Unit) {
        if (AdFlags.adsEnabled) {
            loadingView.visibility = View.VISIBLE
            interstitialAd.showAd(this, AdShowCallback(this, block))
        } else {
            block()
        }
    }

    private fun runAfterRewardedAdOrNow(block: () -> Unit) {
        if (AdFlags.adsEnabled) {
            loadingView.visibility = View.VISIBLE
            rewardedAd.showAd(this, RewardedAdShowCallback(this, block))
        } else {
            block()
        }
    }

    /**
     * Opens the task list on the event tab with no subpage key; the NEW_TASK and CLEAR_TOP flags
     * are set, and this screen finishes afterwards.
     */
    fun openTaskList() {
        startActivityWithAdCheck(this, Intent(this, PaintingTaskListActivity::class.java)
            .putExtra("key_move_to_page", TabInfo.TAB_INFO_EVENT.ordinal)
            .putExtra("key_from", "scratch_card_event")
            .putExtra("key_move_to_subpage_key", null as String?)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showCongratulation() {
        vCongratulation.visibility = View.VISIBLE
        vCongratulation.setOnTouchListener(SwallowTouchListener())
        ScratchcardInfo.scratchcardSaveInfo.submittedEmail.let {
            if (!StringUtils.isBlank(it)) {
                etCongratulationInput.setText(it)
                etCongratulationInput.isEnabled = false
                tvCongratulationButton.isEnabled = false
                tvCongratulationButton.text = getString(R.string.thank_you)
            }
        }
        Analytics.logEvent("HalloweenScratch_MerchDialog_show")
    }

    /** "Get more": the scratchcard guide, which tells how more cards are earned. */
    fun showGetMoreDialog() {
        // Builds a new dialog with an empty Bundle on each call and shows it under a fixed tag.
        com.ixvonix.lib.ScratchcardGuideDialog().apply { arguments = Bundle() }.show(supportFragmentManager, "scratchcard_get_more")
    }

    @SuppressLint("ClickableViewAccessibility")
    fun showRule(fromEntrance: Boolean) {
        // SwallowTouchListener is attached to the panel that covers the screen; the "from" value
        // is "button" or "guide" depending on fromEntrance.
        vRule.visibility = View.VISIBLE
        vRule.setOnTouchListener(SwallowTouchListener())
        Analytics.logEvent(bundleOf("from" to if (fromEntrance) "button" else "guide"), "HalloweenScratch_Rule_show")
    }

    /**
     * With a null reward the old selection is kept. Otherwise the selection becomes indexOf in the
     * fresh list: with list [a, b, c], reward b gives 1, and a reward not in the list gives -1,
     * which replaces the old position.
     */
    fun refreshCards(reward: ScratchcardReward?) {
        val scratchcardRewards = ScratchcardInfo.rewardList
        adapter.rewards = scratchcardRewards

        // Update selectedPosition
        adapter.selectedPosition = reward?.let {
            scratchcardRewards.indexOf(it)
        } ?: adapter.selectedPosition

        // Redraws the whole grid because the list object itself was replaced.
        adapter.notifyDataSetChanged()

        // While isRewarded100() holds, every refresh re-attaches the entry listener and logs
        // MerchEnter_show again, but the panel opens only once, guarded by shownCongratulation.
        if (ScratchcardInfo.isRewarded100()) {
            vCongratulationDescription.visibility = View.VISIBLE
            vCongratulationDescription.setOnClickListener(ViewClickDispatcher(this, 9))
            Analytics.logEvent("HalloweenScratch_MerchEnter_show")
            if (!ScratchcardInfo.scratchcardSaveInfo.shownCongratulation) {
                ScratchcardInfo.recordShownCongratulation()
                showCongratulation()
            }
        }

        // Update button status
        vNext.isEnabled = (ScratchcardInfo.scratchcardSaveInfo.scratchedCount < ScratchcardInfo.scratchcardSaveInfo.rewardedCount)
        // The card count inserted into the HTML string is the size of the full reward list.
        tvYourCards.text = HtmlCompat.fromHtml(resources.getString(R.string.scratchcard_event_your_cards, scratchcardRewards.size), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun showReward(reward: ScratchcardReward) {
        vReward.visibility = View.VISIBLE
        vReward.setOnTouchListener(SwallowTouchListener())

        // Types 0, 1 and 2 each have an image; any other type hides the overlay again and sets
        // resource id 0.
        val imageId = when (reward.rewardType) {
            0 -> R.drawable.img_scratch_cards_reward_hint_1
            1 -> R.drawable.img_scratch_cards_reward_hint_2
            2 -> R.drawable.img_scratch_cards_reward_ad_ticket
            else -> {
                vReward.visibility = View.GONE
                0
            }
        }
        ivReward.setImageResource(imageId)

        // Starts ShowRewardJob on the IO dispatcher within lifecycleScope, so it is cancelled when
        // the activity is destroyed.
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.IO, ShowRewardJob(this, null), 2)
    }

    /**
     * The call is asynchronous; the result arrives in EmailSubmitCallback, which on Android
     * Retrofit delivers on the main thread.
     */
    fun submitEmail(email: String) {
        RequestManager.api().eventEmail(ScratchcardInfo.eventItem.id, email).enqueue(EmailSubmitCallback(email, this))
    }

    /**
     * Holds a strong reference to the activity until the call finishes.
     */
    private class EmailSubmitCallback constructor(private val email: String, private val activity: ScratchcardEventActivity) : Callback<ResultData<Any?>> {
        override fun onResponse(call: Call<ResultData<Any?>>, response: Response<ResultData<Any?>>) {
            // isSuccessful means any HTTP 2xx status; the ResultData body is not examined before
            // the email is recorded.
            if (response.isSuccessful) {
                ScratchcardInfo.recordSubmitEmail(email)
                activity.tvCongratulationButton.isEnabled = false
                activity.tvCongratulationButton.text = activity.getString(R.string.thank_you)
                Analytics.logEvent("HalloweenScratch_MerchDialog_Submit")
            } else {
                // The message joins the error body text and the HTTP status message.
                val throwable = Throwable("Post email failed: ${response.errorBody()?.string()} ${response.message()}")
                recordNonFatalIssue(throwable)
                ToastHelper.makeText(activity, R.string.toast_message_fail_try_again, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onFailure(call: Call<ResultData<Any?>>, t: Throwable) {
            recordNonFatalIssue(t)
            ToastHelper.makeText(activity, R.string.toast_message_fail_try_again, Toast.LENGTH_SHORT).show()
        }

        // Reports to Crashlytics for the remotely configured share of cases
        private fun recordNonFatalIssue(throwable: Throwable) {
            val manager = FirebaseRemoteConfigManager.getInstance()
            val ratio = manager.getLong(manager.defaultValues["non_fatal_report_ratio"] as Long, "non_fatal_report_ratio")
            // The random draw is 0 to 99, so a ratio of 30 reports about 30 of every 100 failures.
            // A ratio of 100 or more, or any ratio of 0 or below (treated as 100), reports every
            // failure.
            if ((if (ratio <= 0L) 100L else ratio).toInt() > Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
    }

    /**
     * Every touch event goes to DetectTouchUtils first, then to normal dispatch, whose result is
     * returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

        @JvmStatic
        fun startActivityWithAdCheck(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }
    }
}

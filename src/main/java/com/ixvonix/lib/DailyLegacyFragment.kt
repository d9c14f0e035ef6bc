/*
 * Shows the daily picture list in a grid and decides how a tapped picture is opened. onCreate
 * builds the task, activity-wide and billing view models and registers observers; onViewCreated
 * wires the grid, scroll-to-top button, empty view and swipe refresh. LoadTasksCallback then marks
 * collected pictures, keeps those dated up to the given day and swaps the loading or empty view
 * for the list. A tap goes through TaskCardClickListener.onStoryEvent, which opens a detail
 * dialog, opens the picture directly, or first runs a rewarded-ad unlock polled by a countdown.
 * pendingTaskIds, pendingBrief and unlockTimer are the state shared across these paths.
 */
package com.ixvonix.lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ListNoDataView
import com.norsalix.art.view.LoadingView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DailyLegacyFragment : Fragment() {


    /**
     * ZERO is used both as the position handed to openTask and as the value compared against
     * scroll offsets and collect flags.
     */
    companion object {
        const val ZERO = 0

        /**
         * Logs the call and returns when the intent is null, so nothing is launched. Otherwise it
         * hands the intent to BrandSafetyUtils.detectAdClick before calling startActivity on the
         * given context.
         */
        private fun startActivitySafely(
            context: Context,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(
                intent,
                "bolts"
            )
            context.startActivity(intent)
        }
    }


    /**
     * Created in onViewCreated. LoadTasksCallback writes into it, so task results must not arrive
     * before the view exists.
     */
    private lateinit var dailyListAdapter: DailyDetailAdapter

    /**
     * Set once showEmptyState has fired its automatic reload, so an empty result triggers at most
     * one automatic reload per fragment instance.
     */
    private var autoRefreshed = false

    /**
     * A public JVM field so code outside Kotlin can read and write it directly. In this class it
     * is only ever cleared, by showTaskList and showEmptyState.
     */
    @JvmField var loadingInProgress = false
    lateinit var model: DailyTaskViewModel
    lateinit var activityViewModel: DiamondViewModel
    lateinit var adTicketViewModel: PurchaseViewModel
    /**
     * When true, onStart calls model.loadTasks(false) each time the fragment becomes visible
     * again.
     */
    private var needsRefresh: Boolean = false
    private lateinit var loadingView: LoadingView
    private lateinit var emptyView: ListNoDataView
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private lateinit var rvDailyList: RecyclerView

    private lateinit var progressBar: ProgressBar

    private lateinit var ivScrollToTop: AppCompatImageView

    private lateinit var loadingAdView: LoadingView

    /**
     * The loaded task whose date equals the callback's date. It is set only when jigsaw is
     * disabled and is read by preloadPreview.
     */
    private var todayBrief: PaintingTaskBrief? = null

    /**
     * A task id in this set is neither opened by openTask nor given a detail dialog by
     * onStoryEvent.
     */
    val pendingTaskIds = mutableSetOf<String>()

    /**
     * Reopened once when request code 102 returns RESULT_OK.
     */
    var pendingBrief: PaintingTaskBrief? = null

    /**
     * Holds the latest ad-polling countdown, so onDestroy can stop it before it touches a
     * destroyed fragment.
     */
    private var unlockTimer: CountDownTimer? = null

    /**
     * Loaded from misc_prefs in onCreate. The second ?: covers getString returning null.
     */
    private var legacyGiftOpenedDate: String = ""
    private lateinit var mBillingViewModel: BillingViewModel

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK with request code 102 acts. Every other code or result is ignored after
        // the super call.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                102 -> {
                    pendingBrief?.let {
                        // Cleared before opening, so a repeated result does not open the same task
                        // twice.
                        pendingBrief = null
                        openTask(ZERO, it)
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no host activity, none of the view models or observers are set up.
        val activity = activity ?: return
        val sp =
            activity.applicationContext.getSharedPreferences(
                "misc_prefs",
                Context.MODE_PRIVATE
            )
        legacyGiftOpenedDate =
            sp.getString("prefDailyLegacyGiftOpenedDate", "") ?: ""
        val factory =
            DailyTaskViewModelFactory(
                activity.application, "IAZbYk_RVj",
                4
            )
        // Scoped to this fragment, so the task model lives and dies with it. Its task LiveData is
        // observed with this fragment as the lifecycle owner.
        model = ViewModelProvider(this, factory).get(DailyTaskViewModel::class.java)
        model.taskLiveData().observe(
            this,
            ShellStateObserver(
                this,
                4
            )
        )
        // These providers are keyed on the activity, so every fragment of the same activity gets
        // the same DiamondViewModel, PurchaseViewModel, SetViewModel and TimeViewModel instances.
        activityViewModel = ViewModelProvider(activity).get(DiamondViewModel::class.java)
        adTicketViewModel = ViewModelProvider(
            activity,
            TicketViewModelFactory(activity.application, 0)
        ).get(PurchaseViewModel::class.java)
        ViewModelProvider(activity).get(SetViewModel::class.java).setLiveData
            .observe(
                this,
                SetObserver(this, 6)
            )
        val uiModel = ViewModelProvider(activity).get(TimeViewModel::class.java)
        uiModel.liveData.observe(
            this,
            ProgressObserver(
                this,
                6
            )
        )
        // Fragment-scoped. onStoryEvent asks it whether the Halloween pictures are unlocked.
        mBillingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        // Starts loading the unlock ad while the fragment is created, so it has a chance to be
        // ready by the first tap.
        if (AdFlags.adsEnabled) {
            requestUnlock()
        }
    }

    override fun onStart() {
        super.onStart()
        // The tasks are reloaded on start only when a refresh has been flagged.
        if (needsRefresh) {
            model.loadTasks(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending ad poll. Otherwise its onTick or onFinish could run after the fragment
        // is gone.
        unlockTimer?.cancel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_daily_legacy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        val tvDate = view.findViewById<AppCompatTextView>(R.id.tv_date)
        val date =
            DateTitleHelper.instance.today.title()
        tvDate.text = date
        ivScrollToTop = view.findViewById(R.id.iv_scroll_to_top)
        ivScrollToTop.setOnClickListener(ViewClickHandler(this, 14))
        // The same column count feeds the adapter, the grid, the span lookup and the spacing
        // decoration, so they stay in step. For example, a tablet gets 4 columns and a phone gets
        // 2.
        val columns = if (DeviceUtils.isTablet(activity)) {
            4
        } else {
            2
        }
        rvDailyList = view.findViewById(R.id.daily_list)
        dailyListAdapter = DailyDetailAdapter(activity, columns)
        dailyListAdapter.itemActionListener = clickListener
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // computeVerticalScrollOffset is 0 only when the list sits at its very top. Any
                // other offset counts as scrolled.
                val scrolled =
                    this@DailyLegacyFragment::rvDailyList.isInitialized &&
                        rvDailyList.computeVerticalScrollOffset() != ZERO
                if (scrolled) {
                    // The show event is logged only on the hidden-to-visible change, not on every
                    // scroll callback while the button is already visible.
                    if (ivScrollToTop.visibility != View.VISIBLE) {
                        ivScrollToTop.visibility = View.VISIBLE
                        val params = BundleUtils.bundleOf("page", "daily")
                        Analytics.logEvent(params, "ScrollToTop_Button_show")
                    }
                } else {
                    ivScrollToTop.visibility = View.GONE
                }
            }
        }
        rvDailyList.addOnScrollListener(scrollListener)
        val layoutManager = GridLayoutManager(
            activity,
            columns
        )
        layoutManager.orientation = GridLayoutManager.VERTICAL
        // Position 0 takes the full row and every other item takes one span. With 2 columns, item
        // 0 fills a row and items 1 and 2 share the next one.
        layoutManager.spanSizeLookup = DailySpanSizeLookup(columns)
        rvDailyList.layoutManager = layoutManager
        rvDailyList.adapter = dailyListAdapter
        val vMarginTopAndBottom =
            resources.getDimensionPixelSize(R.dimen.daily_legacy_task_brief_item_vertical_margin)
        val hMarginSide =
            resources.getDimensionPixelSize(R.dimen.daily_legacy_task_brief_item_horizontal_half_margin)
        rvDailyList.addItemDecoration(
            SpaceItemDecoration(
                columns, vMarginTopAndBottom,
                hMarginSide, 0
            )
        )
        progressBar = view.findViewById(R.id.progress_bar)
        loadingView = view.findViewById(R.id.loading)
        emptyView = view.findViewById(R.id.empty)
        // The empty view's button and the swipe gesture are the two manual ways to retry loading.
        emptyView.setButtonOnClickListener(ActionClickListener(this, 16))
        loadingAdView = view.findViewById(R.id.loading_ad)
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout)
        swipeRefreshLayout?.setOnRefreshListener(RefreshListener(this))
        swipeRefreshLayout?.setColorSchemeColors(
            resources.getColor(R.color.colorAccent)
        )
        Analytics.logEvent("Daily_onCreate")
    }

    /**
     * Returns at once for a pending id. Otherwise it records the open event with the model's task
     * key, needs a live activity, builds the painting intent tagged "daily" and launches it
     * through startActivitySafely.
     */
    private fun openTask(position: Int, task: PaintingTaskBrief, transition: String? = null) {
        val taskId = task.id
        if (pendingTaskIds.contains(taskId)) {
            return
        }
        val source = model.taskKey
        // Recorded before the activity check, so the event is still recorded even when the host
        // activity is already gone.
        EventCache.recordTaskEvent(taskId, source, true, 0, false)
        val fragmentActivity = activity ?: return
        if (task.isJigsaw) {
            task.jigsawIsLandscape
            throw RuntimeException("Should not be here")
        }
        val intent: Intent =
            PaintingTaskActivity.TaskIntents.simpleIntent(
                fragmentActivity,
                taskId, "daily"
            )
        startActivitySafely(fragmentActivity, intent)
    }

    private fun getTodayDate(): String {
        // The pattern gives a zero-padded, year-first string in the US locale, so ASCII digits are
        // used whatever the device locale is. onStoryEvent compares it with task.date as plain
        // text.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    }

    fun scrollToTop() {
        // Called from outside, possibly before onViewCreated, so it does nothing until both views
        // are bound.
        if (!this::rvDailyList.isInitialized || !this::ivScrollToTop.isInitialized) {
            return
        }
        rvDailyList.scrollToPosition(0)
        ivScrollToTop.visibility = View.GONE
    }

    /**
     * Once the list is showing, swipe refresh is switched off. It is turned back on only by
     * showEmptyState.
     */
    private fun showTaskList() {
        rvDailyList.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        emptyView.visibility = View.GONE
        swipeRefreshLayout?.isRefreshing = false
        swipeRefreshLayout?.isEnabled = false
        loadingInProgress = false
    }

    /**
     * Enables swipe refresh so the user can retry. The first time it runs, it also starts one
     * reload by itself and logs that.
     */
    fun showEmptyState() {
        rvDailyList.visibility = View.GONE
        loadingView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        swipeRefreshLayout?.isRefreshing = false
        swipeRefreshLayout?.isEnabled = true
        loadingInProgress = false
        if (!autoRefreshed) {
            model.loadTasks(false)
            autoRefreshed = true
            Analytics.logEvent(
                "NoData_AutoRefresh_onCreate"
            )
        }
    }

    /**
     * Receives a set of completed task ids as the result. It sets each task's collect flag, picks
     * today's brief when jigsaw is off, filters by date and pushes the list into the adapter. Both
     * paths bail out if the fragment has lost its activity, is being removed or is detached.
     */
    internal class LoadTasksCallback(
        private val fragment: DailyLegacyFragment,
        val tasks: MutableList<PaintingTaskBrief>,
        val jigsawEnabled: Boolean,
        val date: String
    ) :
        BadgeRepository.Callback<Any> {
        override fun onSuccess(result: Any) {
            val completionSet = result as Set<String>
            if (fragment.activity != null && !fragment.isRemoving && !fragment.isDetached) {
                for (task in tasks) {
                    // For example, with the result set {a} and tasks a and b, a.collect becomes 1
                    // and b.collect becomes 0.
                    task.collect = if (completionSet.contains(task.id)) 1 else ZERO
                }
                if (!jigsawEnabled) {
                    fragment.todayBrief = tasks.firstOrNull { it.date == date }
                    fragment.preloadPreview()
                }
                // Compares the dates as strings and keeps tasks on or before the given date. Given
                // tasks dated the day before, the day itself and the day after, the first two
                // stay.
                val dayAndAfterTasks =
                    tasks.filter { it.date <= date } as MutableList<PaintingTaskBrief>
                fragment.dailyListAdapter.updateItems(dayAndAfterTasks)
                fragment.showTaskList()
            }
        }

        override fun onError(e: Throwable) {
            if (fragment.activity == null || fragment.isRemoving || fragment.isDetached) {
                return
            }
            // Without a completion set, collect flags are left as they were. Everything else
            // mirrors onSuccess except the date filter below.
            if (!jigsawEnabled) {
                fragment.todayBrief = tasks.firstOrNull { it.date == date }
                fragment.preloadPreview()
            }
            val dayAndAfterTasks =
                tasks.filter {
                    // With jigsaw off, the error path also drops the given day itself. In the
                    // example above, only the earlier task would remain.
                    if (jigsawEnabled) it.date <= date else it.date < date
                } as MutableList<PaintingTaskBrief>
            fragment.dailyListAdapter.updateItems(dayAndAfterTasks)
            // Only the error path forces a full adapter refresh after updateItems.
            fragment.dailyListAdapter.notifyDataSetChanged()
            fragment.showTaskList()
        }

    }

    /**
     * Only onScroll, onLongPress and onStoryEvent act. The other callbacks are no-ops for this list.
     */
    inner class TaskCardClickListener : PaintingTaskListAdapter.ItemActionListener {
        override fun onPreviewClick(
            position: IntArray,
            task: PaintingTaskBrief,
            index: Int,
            isHighlighted: Boolean,
            preview: Bitmap,
            autoFill: Boolean
        ) {
        }

        /**
         * Forwards the drag offsets only when the host activity is a PaintingTaskListActivity. Any
         * other host ignores them.
         */
        override fun onScroll(dx: Float, dy: Float) {
            (activity as? PaintingTaskListActivity)?.showCollectAnimation(dx, dy)
        }

        override fun onCollect(
            task: PaintingTaskBrief,
            collect: Boolean
        ) {
        }

        override fun onAnimate(
            animated: Boolean,
            view: View,
            container: View
        ) {
        }

        override fun onBuy() {

        }

        // A tap on a picture (TaskItemClickListener calls it onLongPress) opens it as onStoryEvent does.
        override fun onLongPress(
            position: Int,
            data: PaintingTaskBrief
        ) = onStoryEvent(position, data)

        override fun onRefresh() {

        }

        override fun onClose() {

        }

        /**
         * Decides how a tapped picture opens. A Done picture gets a non-cancelable detail dialog.
         * A Halloween picture already unlocked through billing opens directly. Otherwise, with ads
         * enabled, a past-dated picture whose enter ad was not yet shown may go through a
         * rewarded-ad unlock. Everything else opens directly. The clicks are counted afterwards.
         */
        override fun onStoryEvent(position: Int, task: PaintingTaskBrief) {
            if (activity == null) {
                return
            }
            // Every handled click falls through to the click analytics below.
            run handle@{
                // A Done picture whose id is pending gets no dialog, but its click is still
                // logged.
                if (task.executeStatus == ExecuteStatus.Done) {
                    val taskId = task.id
                    val fragmentActivity = activity ?: return@handle
                    if (!pendingTaskIds.contains(taskId)) {
                        val dialog =
                            TaskDetailDialogFragment.Factory.newInstance(
                                taskId,
                                null
                            )
                        dialog.isCancelable = false
                        dialog.show(fragmentActivity.supportFragmentManager, "task_detail_dialog")
                    }
                } else {
                    // An unlocked Halloween picture skips every ad check.
                    if (task.isCertainTask("Halloween") && mBillingViewModel.isUnlocked()) {
                        openTaskDirectly(task)
                        return@handle
                    }
                    // The ad is considered only when the enter ad was not shown before and the
                    // picture is not dated today. Today's picture therefore never shows an ad, and
                    // neither does a past one already recorded as shown.
                    if (AdFlags.adsEnabled) {
                        val hasShown: Boolean =
                            hasShownEnterAd(task.id)
                        val shouldShow = !hasShown

                        val nowDate = getTodayDate()
                        val isPastDate = task.date != nowDate

                        val shouldShowAd = (shouldShow && isPastDate)
                        if (shouldShowAd) {
                            // A picture not started yet (None) takes the path of one in progress (Done is handled above).
                            if (task.executeStatus != ExecuteStatus.Done) {
                                val context = activity ?: return@handle
                                // When AdEvents.shouldShow declines for this unlock key, the
                                // picture opens with no ad.
                                if (!AdEvents.shouldShow(
                                        context, getUnlockKey(task),
                                        true
                                    )
                                ) {
                                    openTaskDirectly(task)
                                    return@handle
                                }
                                // The ad plays at once, without the reward dialog, only when no
                                // dialog is needed, an unlock ad is ready and the user holds no
                                // ticket.
                                if (!UnlockRewardLoadingDialog.RewardDialogFactory.shouldShowDialog(
                                        context
                                    ) && canUnlockWithAd() &&
                                    !adTicketViewModel.hasTicket()
                                ) {
                                    activity?.let {
                                        EventCache.recordOpen(it.application, task.id)
                                    }
                                    // On the isMaxSource path, remote config picks between the
                                    // reward flow and the special-card flow. Otherwise AdConfig
                                    // shows the ad across the shared unlock ad locations and
                                    // reports to UnlockAdCallback.
                                    if (AdConfig.isMaxSource("unlock")) {
                                        val remoteConfig =
                                            FirebaseRemoteConfigManager.getInstance(context)
                                        if (remoteConfig.isUnlockInterEnabled()) {
                                            showRewardUnlock(context, task)
                                        } else {
                                            showSpecialCardUnlock(context, task)
                                        }
                                    } else {
                                        val locations = PaintingTaskListFragment.unlockAdLocations
                                        AdConfig.showAd(
                                            context,
                                            "unlock", locations,
                                            UnlockAdCallback(this@DailyLegacyFragment, this, task)
                                        )
                                    }
                                    return@handle
                                }
                                // The remaining case, where a dialog is wanted, no ad is ready or
                                // a ticket is held, asks the user through the reward loading
                                // dialog. Its listener takes over opening the picture.
                                activity?.let {
                                    EventCache.recordOpen(
                                        it.application,
                                        task.id
                                    )
                                }
                                val fragmentManager = context.supportFragmentManager
                                val dialog: UnlockRewardLoadingDialog =
                                    UnlockRewardLoadingDialog.RewardDialogFactory.newInstance(
                                        "unlock_pics"
                                    )
                                dialog.listener =
                                    UnlockDialogListener(
                                        this@DailyLegacyFragment,
                                        this,
                                        context,
                                        task,
                                        fragmentManager
                                    )
                                dialog.show(
                                    fragmentManager,
                                    "watch_ad_to_unlock"
                                )
                                return@handle
                            }
                            reportUnreachable(task)
                            return@handle
                        }
                    }
                    // Reached when ads are off, or when the ad conditions are not met. A picture
                    // that is not Done opens directly here.
                    if (task.executeStatus != ExecuteStatus.Done) {
                        openTaskDirectly(task)
                    } else {
                        reportUnreachable(task)
                    }
                }
            }
            // Logs the card under a daily-specific event, a generic "from daily" event and the
            // card-click counter.
            val cardNamePrams = Bundle()
            cardNamePrams.putString("cardName", task.id)
            Analytics.logEvent(cardNamePrams, "Daily_Image_onClick")
            val fromPrams = Bundle()
            fromPrams.putString("from", "daily")
            Analytics.logEvent(fromPrams, "Image_onClick")
            Analytics.logCardClick(task.id)
        }

        /**
         * Animated pictures always use the anim key. Otherwise the remote config flag chooses
         * between the interstitial key and the special-card key.
         */
        fun getUnlockKey(task: PaintingTaskBrief): String {
            return if (task.isAnimTask) {
                "ad_unlock_anim"
            } else if (FirebaseRemoteConfigManager.getInstance().isUnlockInterEnabled()) {
                "ad_unlock_inter"
            } else {
                "ad_special_card"
            }
        }

        fun openTaskDirectly(task: PaintingTaskBrief) {
            openTask(ZERO, task)
        }

        /**
         * Asks the single "unlock" slot on the isMaxSource path. Otherwise it asks whether any of
         * the shared unlock locations has an ad ready. Without an activity the answer is false.
         */
        fun canUnlockWithAd(): Boolean {
            val context = activity ?: return false
            return if (AdConfig.isMaxSource("unlock")) {
                AdManager.isAdReady("unlock")
            } else {
                AdConfig.isAnyAdReady(
                    context,
                    PaintingTaskListFragment.unlockAdLocations
                )
            }
        }

        private fun reportUnreachable(task: PaintingTaskBrief) {
            val fragmentActivity = activity
            if (fragmentActivity != null && fragmentActivity.supportFragmentManager != null) {
                throw RuntimeException("Should not be here")
            }
        }

        /**
         * Adds the id to the persisted prefTaskIdSetShownEnterAd set and syncs shared preferences.
         * It does this only when enter ads are enabled or force is set. hasShownEnterAd reads the
         * same key.
         */
        fun markShownEnterAd(taskId: String, force: Boolean) {
            if (AppConfig.enterAdEnabled || force) {
                val fragmentActivity = activity ?: return
                val taskIds = PrefsUtils.getStringSet(
                    fragmentActivity,
                    "prefTaskIdSetShownEnterAd"
                )
                taskIds.add(taskId)
                PrefsUtils.putStringSet(
                    fragmentActivity,
                    "prefTaskIdSetShownEnterAd", taskIds
                )
                FeatureInstaller.syncData(fragmentActivity, "type_shared_preference")
            }
        }

        /**
         * On reward it records the enter ad as shown, hides the overlay, starts loading the next
         * unlock ad, logs the unlock key and opens the picture.
         */
        inner class UnlockRewardCallback(
            private val task: PaintingTaskBrief,
            private val fragment: DailyLegacyFragment,
            private val activity: FragmentActivity
        ) :
            AdManager.AdCallback2() {
            override fun onRewarded(rewardType: Int, message: String?) {
                markShownEnterAd(task.id, false)
                fragment.setLoadingAdVisible(false)
                AdManager.loadAd(activity, "unlock")
                val type = getUnlockKey(task)
                AdEvents.logEvent(type)
                openTaskDirectly(task)
            }
        }

        /**
         * Shows the ad at once if it is ready. Otherwise it starts loading and polls: 7000 / 10
         * gives a 700 ms tick over a 7000 ms countdown, so about ten checks while the loading
         * overlay is shown.
         */
        fun showRewardUnlock(
            activity: Activity,
            task: PaintingTaskBrief
        ) {
            val callback = UnlockRewardCallback(task, this@DailyLegacyFragment, activity as FragmentActivity)
            if (AdManager.isAdReady("unlock")) {
                AdManager.showAd("unlock", callback)
            } else {
                AdManager.loadAd(activity, "unlock")
                val delay: Long = 7000 / 10
                // This replaces the stored timer reference, and onDestroy cancels whichever timer
                // is stored last.
                unlockTimer = UnlockAdCountDownTimer(
                    this@DailyLegacyFragment, callback, activity,
                    delay
                )
                unlockTimer?.start()
                setLoadingAdVisible(true)
            }
        }

        /**
         * The callback is registered as the slot's listener before any show, because the
         * special-card timer later calls showAd with no callback of its own. state is shared with
         * the callback to carry a failure.
         */
        fun showSpecialCardUnlock(activity: Activity, task: PaintingTaskBrief) {
            val state = RewardState()
            val callback = SpecialCardRewardCallback(
                this@DailyLegacyFragment, activity as FragmentActivity, state, this,
                task
            )
            if (AdManager.isAdReady("unlock")) {
                AdManager.setAdListener(
                    callback, "unlock"
                )
                AdManager.showAd("unlock")
                Analytics.logEvent("RewardVideo_SpecialCard_show")
            } else {
                AdManager.loadAd(activity, "unlock")
                AdManager.setAdListener(
                    callback, "unlock"
                )
                val delay: Long = 7000 / 10
                unlockTimer = SpecialCardAdCountDownTimer(
                    this@DailyLegacyFragment, activity,
                    delay
                )
                unlockTimer?.start()
                setLoadingAdVisible(true)
            }
        }

        /**
         * A failure to show sets state.failed and still records the enter ad as shown. A later
         * reward then only hides the overlay and reloads, and does not open the picture.
         */
        internal inner class SpecialCardRewardCallback(
            private val fragment: DailyLegacyFragment,
            private val activity: Activity,
            private val state: RewardState,
            private val listener: TaskCardClickListener,
            private val task: PaintingTaskBrief
        ) :
            AdManager.AdCallback2() {
            override fun onAdFailedToShow(
                errorCode: Int,
                errorMessage: String?
            ) {
                state.failed = true
                listener.markShownEnterAd(
                    task.id, false
                )
            }

            override fun onRewarded(rewardType: Int, message: String?) {
                fragment.setLoadingAdVisible(false)
                AdManager.loadAd(activity, "unlock")
                if (!state.failed) {
                    val type = listener.getUnlockKey(task)
                    AdEvents.logEvent(type)
                    listener.openTaskDirectly(task)
                }
            }
        }

        /**
         * Polls the unlock slot every delay ms for 7000 ms in total, showing the ad through
         * UnlockRewardCallback as soon as it is ready. If it is still not ready at the end,
         * onFinish shows the unlock-failure toast.
         */
        private inner class UnlockAdCountDownTimer(
            val fragment: DailyLegacyFragment,
            val callback: UnlockRewardCallback,
            val activity: Activity,
            delay: Long
        ) :
            CountDownTimer(
                7000.toLong(),
                delay
            ) {
            override fun onFinish() {
                // When the fragment is not resumed at the end, this hides the loading overlay and
                // returns without showing a toast.
                fragment.setLoadingAdVisible(false)
                if (!fragment.isResumed) {
                    return
                }
                if (AdManager.isAdReady("unlock")) {
                    AdManager.showAd("unlock", callback)
                } else {
                    val toastCompat =
                        ToastHelper.makeText(
                            activity,
                            R.string.toast_message_unlock_fail,
                            0
                        )
                    toastCompat.show()
                    val params = BundleUtils.bundleOf("type", "Ad is not ready")
                    Analytics.logEvent(params, "ErrorMessage_onCreate")
                }
                cancel()
            }

            /**
             * The reward is shown on whichever tick first reports it ready while the fragment is
             * resumed. cancel() stops later ticks and onFinish.
             */
            override fun onTick(millisUntilFinished: Long) {
                if (fragment.activity != null && fragment.isResumed && AdManager.isAdReady("unlock")) {
                    AdManager.showAd("unlock", callback)
                    fragment.setLoadingAdVisible(false)
                    cancel()
                }
            }

        }

        /**
         * Same polling as UnlockAdCountDownTimer. It calls showAd without a callback and relies on
         * the SpecialCardRewardCallback registered through setAdListener, logging the special-card
         * show event each time it shows.
         */
        private inner class SpecialCardAdCountDownTimer(
            val fragment: DailyLegacyFragment,
            val activity: Activity,
            delay: Long
        ) :
            CountDownTimer(
                7000.toLong(),
                delay
            ) {
            override fun onFinish() {
                fragment.setLoadingAdVisible(false)
                if (!fragment.isResumed) {
                    return
                }
                if (AdManager.isAdReady("unlock")) {
                    AdManager.showAd("unlock")
                    Analytics.logEvent("RewardVideo_SpecialCard_show")
                } else {
                    val toastCompat =
                        ToastHelper.makeText(
                            activity,
                            R.string.toast_message_unlock_fail,
                            0
                        )
                    toastCompat.show()
                    val params = BundleUtils.bundleOf("type", "Ad is not ready")
                    Analytics.logEvent(params, "ErrorMessage_onCreate")
                }
                cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                if (fragment.activity != null && fragment.isResumed && AdManager.isAdReady("unlock")) {
                    AdManager.showAd("unlock")
                    Analytics.logEvent("RewardVideo_SpecialCard_show")
                    fragment.setLoadingAdVisible(false)
                    cancel()
                }
            }
        }

    }

    /**
     * Makes the first adapter position span all columns and gives every other position a single
     * cell.
     */
    private class DailySpanSizeLookup(val columns: Int) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) columns else 1
        }

    }

    /**
     * Built with the fragment and attached to the adapter in onViewCreated, so the listener
     * survives view recreation.
     */
    private val clickListener = TaskCardClickListener()

    /**
     * On the isMaxSource path it loads the single "unlock" slot. Otherwise it preloads the shared
     * unlock ad locations with false as the final flag.
     */
    private fun requestUnlock() {
        val fragmentActivity = activity ?: return
        if (AdConfig.isMaxSource("unlock")) {
            AdManager.loadAd(fragmentActivity, "unlock")
        } else {
            AdConfig.preloadAds(
                fragmentActivity,
                "unlock",
                PaintingTaskListFragment.unlockAdLocations,
                false
            )
        }
    }

    /**
     * Touches loadingAdView, so it must only be called after onViewCreated has bound the views.
     */
    fun setLoadingAdVisible(loadingAdVisible: Boolean) {
        loadingAdView.visibility =
            if (loadingAdVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Uses Glide to fetch today's preview into its cache ahead of use. It does so only when a
     * brief exists and the activity is still alive.
     */
    private fun preloadPreview() {
        val context = activity ?: return
        val todayTask = todayBrief
        if (todayTask != null) {
            if (ActivityUtils.isAlive(context)) {
                Glide.with(context)
                    .load(todayTask.getPreview(false, true))
                    .preload()
            }
        }
    }

    /**
     * Always false when enter ads are disabled or the fragment has no activity. Otherwise it
     * checks the id against the stored prefTaskIdSetShownEnterAd set in misc_prefs.
     */
    fun hasShownEnterAd(taskId: String): Boolean {
        if (!AppConfig.enterAdEnabled) {
            return false
        }
        val context = activity ?: return false
        val sharedPreferences = context.applicationContext.getSharedPreferences(
            "misc_prefs",
            Context.MODE_PRIVATE
        )
        val taskIds = PrefsUtils.getStringSet(
            sharedPreferences,
            "prefTaskIdSetShownEnterAd"
        )
        val hasShown = HashSet(taskIds).contains(taskId)
        return hasShown
    }

}

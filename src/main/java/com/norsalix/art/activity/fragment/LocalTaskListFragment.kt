/*
 * Shows one page of the user's own painting tasks in a grid and decides how each tap or long press
 * opens a task. onCreate builds the adapter and connects it to view models: the page's task list
 * fills the grid, while the unlock list, the shown-id set and the half-price flag are cached in
 * fields, and the diamond and ticket models gate paid unlocks. onViewCreated then binds the views,
 * which the list observer can use because LiveData only delivers to a started owner.
 * TaskClickListener chooses between a diamond purchase, an ad unlock or a direct launch, and the
 * successful paths end in startPaintingTask in the companion. A single countDownTimer field holds
 * the current wait for an ad and is cancelled when the view is destroyed.
 */
package com.norsalix.art.activity.fragment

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
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEvents
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.CardEventRegistry
import com.ixvonix.lib.CardEventViewModel
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.LocalTaskListViewModel
import com.ixvonix.lib.LocalTaskListViewModelFactory
import com.ixvonix.lib.PaintingTaskAdapter
import com.ixvonix.lib.PaintingTaskListContainerFragment
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.PromotionStoreDialog
import com.ixvonix.lib.PurchaseDialog
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.DeviceUtils
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.SetViewModel
import com.ixvonix.lib.TaskDetailDialogFragment
import com.ixvonix.lib.LongPressHintDialog
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.TicketViewModelFactory
import com.ixvonix.lib.ToastHelper
import com.ixvonix.lib.UnlockRewardLoadingDialog
import com.ixvonix.lib.BundleUtils
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.ChristmasPromotionActivity
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.LoadingView
import com.norsalix.art.view.NoDataView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

class LocalTaskListFragment : Fragment() {

    /**
     * Page index from the arguments; 0 when there are no arguments or no such key. The same index
     * picks the view-model list, the empty texts and the card event id.
     */
    val pageNumber: Int
        get() = arguments?.getInt("extra_page_number") ?: 0

    /**
     * Page name used in analytics bundles, in markEnterTaskDetail and in the painting intent;
     * pages other than 0 and 1 map to an empty key.
     */
    val pageKey: String
        get() = when (pageNumber) {
            0 -> "in progress"
            1 -> "achieved"
            else -> ""
        }

    /**
     * Assigned in onViewCreated, like the progress bar, empty view and loading view below; the
     * onCreate list observer uses them, which works because LiveData only delivers to this owner
     * once it has started.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Built in onCreate before any observer can deliver, then attached to the grid in
     * onViewCreated.
     */
    lateinit var taskAdapter: PaintingTaskAdapter
    lateinit var loadingProgressBar: ProgressBar
    lateinit var emptyView: View

    /**
     * Overlay shown while an unlock ad is loading; it is toggled only through setLoadingAdVisible.
     */
    lateinit var loadingAdView: LoadingView
    /**
     * Holds the current ad wait; each new wait replaces the reference, and onDestroyView cancels
     * and clears it.
     */
    @JvmField var countDownTimer: CountDownTimer? = null

    /**
     * Both are set in onViewCreated and passed to LongPressHintDialog.attachOverlay whenever a
     * card is highlighted.
     */
    lateinit var longClickContainer: ViewGroup
    lateinit var notHighlightArea: View
    /**
     * Captured from parentFragmentManager in onCreate; while it is null, a preview click only
     * resets the highlight.
     */
    var hostFragmentManager: FragmentManager? = null

    /**
     * model and the card view model are scoped to this fragment; the diamond, ticket, task and set
     * models come from the activity's provider, so they are shared with other fragments of the
     * same activity.
     */
    lateinit var model: LocalTaskListViewModel
    lateinit var diamondViewModel: DiamondViewModel
    lateinit var adTicketViewModel: PurchaseViewModel
    lateinit var unlockTaskViewModel: TaskViewModel

    /**
     * Invoked on every scroll callback of the grid, whatever dx and dy are.
     */
    var scrollListener: ScrollListener? = null
    /**
     * Receives the zoom state each time highlight runs, true while a card is shown enlarged.
     */
    var visibilityCallback: ((Boolean) -> Unit)? = null

    /**
     * Brief bought with diamonds that is waiting for the unlock list to include it; the unlock
     * observer opens it and sets this back to null.
     */
    @JvmField var pendingBrief: PaintingTaskBrief? = null
    /**
     * Mirrors the card view model's half-price flag; when true, the diamond price is halved with
     * integer division.
     */
    var useHalfPrice: Boolean = false
    /**
     * Cleared together with the view in onDestroyView.
     */
    var viewCache = mutableMapOf<Int, View>()
    /**
     * Replaced as a whole by each SetViewModel emission. A brief whose id is in this set is
     * neither opened by startPaintingTask nor given a detail dialog.
     */
    val shownTaskIds = mutableSetOf<String>()
    /**
     * Latest unlock list; a brief counts as unlocked when any entry's taskId equals its id.
     */
    var unlockedTasks: List<UnlockTaskInfo> = ArrayList()

    private val taskClickListener = TaskClickListener()

    /** The sections' clicks: opens, unlocks (ad, reward) and collects tasks. */
    inner class TaskClickListener : PaintingTaskListAdapter.ItemActionListener {
        @JvmField val fragment = this@LocalTaskListFragment

        // Forwards the adapter's animation callback to highlight with the same arguments.
        override fun onAnimate(show: Boolean, button: View, target: View) = highlight(show, button, target)

        // Does nothing unless the adapter shows story events. Calling it with false and null views
        // is how the hint dialog's destroy hook and the no-manager path clear the overlay.
        fun highlight(isZoomIn: Boolean, clickedLayer: View?, highlightView: View?) {
            if (!taskAdapter.isShowStoryEvent) return
            LongPressHintDialog.attachOverlay(
                isZoomIn,
                clickedLayer,
                highlightView,
                recyclerView,
                notHighlightArea,
                longClickContainer
            )
            visibilityCallback?.invoke(isZoomIn)
        }

        override fun onClose() {}

        // Only a PaintingTaskListActivity host shows the collect animation at the given point;
        // other hosts ignore the call.
        override fun onScroll(x: Float, y: Float) {
            val activity = activity as? PaintingTaskListActivity ?: return
            activity.showCollectAnimation(x, y)
        }

        override fun onPreviewClick(
            location: IntArray, brief: PaintingTaskBrief, position: Int, isGalleryBrief: Boolean,
            bitmap: Bitmap, isShowStoryEvent: Boolean
        ) {
            // Requires story events. With a host manager, the hint dialog opens and its lifecycle
            // observer clears the highlight when the dialog is destroyed; without one, the
            // highlight is cleared at once so the overlay is not left on screen.
            if (!taskAdapter.isShowStoryEvent) return
            hostFragmentManager?.let { fm ->
                LongPressHintDialog.show(
                    location,
                    brief,
                    position,
                    isGalleryBrief,
                    bitmap,
                    isShowStoryEvent,
                    this,
                    object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            highlight(false, null, null)
                        }
                    },
                    fm,
                    false
                )
            }
            if (hostFragmentManager == null) {
                highlight(false, null, null)
            }
        }

        override fun onBuy() {}

        override fun onCollect(task: PaintingTaskBrief, deferredHint: Boolean) {
            // Only reloads the registry's card events; the task and the deferred-hint flag are not
            // used here.
            CardEventRegistry.reloadCardEvents()
        }

        fun onShare() {}

        // Opens the detail dialog, which is skipped for ids in shownTaskIds, and logs the tap;
        // Image_onClick is sent on every page except achieved.
        fun taskDetailClick(position: Int, brief: PaintingTaskBrief) {
            showTaskDetailDialog(brief)
            Analytics.logEvent(
                Bundle().apply { putString("cardName", brief.id) },
                "MyWorks_onClick"
            )
            if (pageKey != "achieved") {
                Analytics.logEvent(
                    Bundle().apply { putString("from", pageKey) },
                    "Image_onClick"
                )
            }
        }

        override fun onRefresh() {}

        // The story-event callback reuses the long-press flow, passing the reward count where the
        // position goes; onLongPress never reads the position, so the count has no effect.
        override fun onStoryEvent(rewardCount: Int, task: PaintingTaskBrief) = onLongPress(rewardCount, task)

        // Checks the cases in order. Without story events, a brief whose status is not None gets
        // the detail dialog. A positive diamond price leads to a purchase. Otherwise, with ads on
        // and the task not recorded as an enter-ad task, an ad unlock may be required. Every other
        // case opens the task directly. The click is logged whichever branch ran.
        override fun onLongPress(position: Int, brief: PaintingTaskBrief) {
            if (!taskAdapter.isShowStoryEvent && brief.executeStatus != ExecuteStatus.None) {
                showTaskDetailDialog(brief)
            } else {
                // When the fragment has no activity, only the analytics below runs.
                activity?.let { parentActivity ->
                    val diamondPrice = brief.diamondPrice
                    // Diamond path. An already unlocked task opens at once; otherwise the price is
                    // charged. Example: a price of 15 with half price on charges 15 / 2 = 7.
                    if (diamondPrice > 0) {
                        val unlocked = unlockedTasks.any { it.taskId == brief.id }
                        if (unlocked) {
                            startPaintingTask(this@LocalTaskListFragment, brief)
                        } else {
                            val price =
                                if (useHalfPrice) brief.diamondPrice / 2 else brief.diamondPrice
                            // Diamonds are spent only in onConfirm, so dismissing the dialog costs
                            // nothing.
                            if (diamondViewModel.canAfford(price)) {
                                activity?.let { activity ->
                                    val dialog = PurchaseDialog.newInstance(price)
                                    dialog.listener = object : PurchaseDialog.PurchaseListener {
                                        override fun onConfirm() {
                                            diamondViewModel.spendDiamonds(price)
                                            // The task is opened once the unlock list reports it.
                                            pendingBrief = brief
                                            // Runs after pendingBrief is set, so the unlock
                                            // observer finds the brief when the new list arrives.
                                            unlockTaskViewModel.unlockTask(brief.id)
                                        }
                                    }
                                    dialog.show(
                                        activity.supportFragmentManager,
                                        "diamond_confirm"
                                    )
                                }
                            } else {
                                // When the balance is too low, the store dialog opens only if
                                // in-app diamonds are enabled; the toast is shown in both cases.
                                if (PromotionStoreDialog.isIabDiamondEnabled(parentActivity)) {
                                    val fm = parentActivity.supportFragmentManager
                                    PromotionStoreDialog.newInstance("purchase")
                                        .show(fm, "promotion_store_dialog")
                                }
                                ToastHelper.makeText(
                                    parentActivity,
                                    R.string.diamond_insufficient,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    } else if (AdFlags.adsEnabled && !isTaskShownForEnterAd(
                            brief.id,
                            isAllowToEnterAdTask = false
                        )
                    ) {
                        // Reached when ads are enabled and the task is not recorded as an enter-ad
                        // task; with the enter-ad setting off, that check always reports false. A
                        // task already in the unlock list skips every ad.
                        val unlocked = unlockedTasks.any { it.taskId == brief.id }
                        if (!unlocked) {
                            // Subscript 6 for non-VIP users opens the promotion screen instead of
                            // any ad; the task itself is not opened here.
                            if (brief.subScript == 6 && !AppConfig.isVip) {
                                val intent = ChristmasPromotionActivity.createIntent(
                                    parentActivity,
                                    false,
                                    "4.99usd_week",
                                    null
                                )
                                startActivitySafely(this@LocalTaskListFragment, intent)
                            } else if (FirebaseRemoteConfigManager.getInstance(activity).isEnabled()
                                && isTaskShownForEnterAd(brief.id, isAllowToEnterAdTask = true)
                            ) {
                                // A recorded enter-ad task opens behind a "continue" ad when
                                // remote config is enabled. The task opens when the ad closes,
                                // rewarded or not, and opens at once when no ad is ready.
                                if (AdManager.isAdReady("continue")) {
                                    AdManager.showAd(
                                        "continue",
                                        object : AdManager.AdCallback2() {
                                            override fun onAdClosed() {
                                                startPaintingTask(this@LocalTaskListFragment, brief)
                                            }

                                            override fun onRewarded(rewardType: Int, message: String?) {}
                                        }
                                    )
                                } else {
                                    startPaintingTask(this@LocalTaskListFragment, brief)
                                }
                            } else if (!AdEvents.shouldShow(
                                    parentActivity,
                                    getUnlockKey(brief),
                                    true
                                )
                            ) {
                                // When AdEvents says the unlock event should not be shown, the
                                // task opens with no ad.
                                startPaintingTask(this@LocalTaskListFragment, brief)
                            } else if (!UnlockRewardLoadingDialog.RewardDialogFactory.shouldShowDialog(parentActivity)
                                && canShowAdUnlock()
                                && !adTicketViewModel.hasTicket()
                            ) {
                                // Direct ad unlock, used when the reward dialog need not be shown,
                                // an unlock ad is ready now and the user holds no ad ticket. The
                                // detail entry is recorded before the ad plays.
                                markTaskDetailOpened(brief.id)
                                // Max-sourced unlock ads go through showRewardVideoUnlock; other
                                // sources use the AdConfig locations below.
                                if (AdConfig.isMaxSource("unlock")) {
                                    showRewardVideoUnlock(parentActivity, brief)
                                } else {
                                    // Set by onRewarded and read in onAdClosed, so closing the ad
                                    // before the reward only hides the loading view and leaves the
                                    // task locked.
                                    var rewarded = false
                                    val taskId = brief.id
                                    val rewardListener = object : AdManager.AdCallback2() {
                                        override fun onAdClosed() {
                                            setLoadingAdVisible(this@LocalTaskListFragment, false)
                                            if (rewarded) {
                                                Analytics.logEvent(getUnlockKey(brief))
                                                startPaintingTask(this@LocalTaskListFragment, brief)
                                            }
                                        }

                                        override fun onRewarded(rewardType: Int, message: String?) {
                                            rewarded = true
                                            // With the enter-ad setting on, a later tap on this
                                            // task fails the ad-branch check and opens directly;
                                            // with the setting off but remote config on, it later
                                            // gets the "continue" ad instead.
                                            saveShownEnterAd(taskId, false)
                                        }
                                    }
                                    // canShowAdUnlock checked these same locations just before; if
                                    // they are no longer ready, the ad is requested and polled
                                    // instead.
                                    val adSources = PaintingTaskListFragment.unlockAdLocations
                                    if (AdConfig.isAnyAdReady(parentActivity, adSources)) {
                                        AdConfig.showAd(parentActivity, "unlock", adSources, rewardListener)
                                        Analytics.logEvent("RewardVideo_SpecialCard_show")
                                    } else {
                                        // Starts loading both the unlock ad and a native ad before
                                        // the wait begins, so the ticks have something to poll.
                                        AdConfig.loadAd(parentActivity, "unlock", adSources, false)
                                        AdManager.instance.loadNativeAd(
                                            parentActivity,
                                            AdConfig.getCachedString("admob_native_ad_enter_detail_sepcial"),
                                            false
                                        )
                                        // Waits up to 7 seconds for the ad to load.
                                        countDownTimer = object : CountDownTimer(7000L, 7000L / 10) {
                                            // Ticks every 700 ms, about 10 checks in total. The
                                            // first tick that finds the ad ready while the fragment
                                            // is resumed shows it and stops the timer.
                                            override fun onTick(millisUntilFinished: Long) {
                                                if (isResumed && AdConfig.isAnyAdReady(parentActivity, adSources)) {
                                                    setLoadingAdVisible(this@LocalTaskListFragment, false)
                                                    AdConfig.showAd(
                                                        parentActivity,
                                                        "unlock",
                                                        adSources,
                                                        rewardListener
                                                    )
                                                    Analytics.logEvent("RewardVideo_SpecialCard_show")
                                                    cancel()
                                                }
                                            }

                                            // Unlike a tick, the end of the wait makes no further
                                            // attempt to show the ad: it hides the loading view
                                            // and, when the fragment is resumed, shows the failure
                                            // toast.
                                            override fun onFinish() {
                                                setLoadingAdVisible(this@LocalTaskListFragment, false)
                                                if (!isResumed) return
                                                ToastHelper.makeText(
                                                    parentActivity,
                                                    R.string.toast_message_unlock_fail,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                                cancel()
                                            }
                                        }
                                        countDownTimer?.start()
                                        // The loading view is shown only after the wait starts;
                                        // the next successful tick or the finish hides it again.
                                        setLoadingAdVisible(this@LocalTaskListFragment, true)
                                    }
                                }
                            } else {
                                // Otherwise the reward dialog asks the user first;
                                // LocalTaskClickCallback receives this listener, the brief, the
                                // fragment and the manager so it can continue after the choice.
                                markTaskDetailOpened(brief.id)
                                val fm = parentActivity.supportFragmentManager
                                val dialog = UnlockRewardLoadingDialog.RewardDialogFactory.newInstance("unlock_pics")
                                dialog.listener = LocalTaskClickCallback(this@TaskClickListener, brief, this@LocalTaskListFragment, parentActivity, fm)
                                dialog.show(fm, "watch_ad_to_unlock")
                            }
                        } else {
                            startPaintingTask(this@LocalTaskListFragment, brief)
                        }
                    } else {
                        // No diamond price and no ad needed, so the task opens directly.
                        startPaintingTask(this@LocalTaskListFragment, brief)
                    }
                }
            }
            // Logged after every branch, including the detail dialog and failed purchases.
            Analytics.logEvent(
                Bundle().apply { putString("cardName", brief.id) },
                "MyWorks_onClick"
            )
            if (pageKey != "achieved") {
                Analytics.logEvent(
                    Bundle().apply { putString("from", pageKey) },
                    "Image_onClick"
                )
            }
        }

        // Key used for both analytics and AdEvents: animated tasks use the anim key, all others
        // the special-card key.
        fun getUnlockKey(task: PaintingTaskBrief) =
            if (task.isAnimTask) "ad_unlock_anim" else "ad_special_card"

        // Returns false without an activity, and false when the enter-ad setting is off unless the
        // caller allows it; otherwise reports whether the id is in the stored set of tasks already
        // shown with an enter ad.
        fun isTaskShownForEnterAd(taskId: String, isAllowToEnterAdTask: Boolean): Boolean {
            val context: Context = activity ?: return false
            if (!AppConfig.enterAdEnabled && !isAllowToEnterAdTask) {
                return false
            }
            val prefs =
                context.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
            val set = PrefsUtils.getStringSet(prefs, "prefTaskIdSetShownEnterAd")
            return HashSet(set).contains(taskId)
        }

        // Checks readiness the same way the unlock ad is later shown: the single "unlock" slot for
        // Max sources, any of the shared unlock locations otherwise.
        fun canShowAdUnlock(): Boolean {
            val context = activity ?: return false
            if (AdConfig.isMaxSource("unlock")) {
                return AdManager.isAdReady("unlock")
            }
            return AdConfig.isAnyAdReady(context, PaintingTaskListFragment.unlockAdLocations)
        }

        // Records the detail entry against this page's key.
        fun markTaskDetailOpened(taskId: String) {
            CardEventRegistry.markEnterTaskDetail(pageKey, taskId)
        }

        // Adds the id to the stored set and then syncs shared preferences. Nothing is saved
        // without an activity; with the enter-ad setting off and force false, the id is saved only
        // when remote config is enabled. Example: setting off, remote config on, force false →
        // saved.
        fun saveShownEnterAd(taskId: String, force: Boolean) {
            val context = activity ?: return
            if (!AppConfig.enterAdEnabled && !force) {
                if (!FirebaseRemoteConfigManager.getInstance(context).isEnabled()) {
                    return
                }
            }
            val shownTaskIdSet = PrefsUtils.getStringSet(context, "prefTaskIdSetShownEnterAd")
            shownTaskIdSet.add(taskId)
            PrefsUtils.putStringSet(context, "prefTaskIdSetShownEnterAd", shownTaskIdSet)
            FeatureInstaller.syncData(context, "type_shared_preference")
        }

        // Max-source unlock. The cast requires a FragmentActivity host. In both branches the
        // listener is set before the ad can be shown, and the rewarded flag gates the launch as in
        // the non-Max path.
        fun showRewardVideoUnlock(activity: Activity, task: PaintingTaskBrief) {
            var rewarded = false
            val parentActivity = activity as FragmentActivity
            val callback = object : AdManager.AdCallback2() {
                override fun onAdClosed() {
                    setLoadingAdVisible(this@LocalTaskListFragment, false)
                    // Reloads the slot after every close, rewarded or not, so the next unlock can
                    // find an ad ready.
                    AdManager.loadAd(parentActivity, "unlock")
                    if (rewarded) {
                        Analytics.logEvent(getUnlockKey(task))
                        startPaintingTask(this@LocalTaskListFragment, task)
                    }
                }

                override fun onRewarded(rewardType: Int, message: String?) {
                    rewarded = true
                    saveShownEnterAd(task.id, false)
                }
            }
            if (AdManager.isAdReady("unlock")) {
                AdManager.setAdListener(callback, "unlock")
                AdManager.showAd("unlock")
                Analytics.logEvent("RewardVideo_SpecialCard_show")
            } else {
                AdManager.loadAd(activity, "unlock")
                AdManager.setAdListener(callback, "unlock")
                // Waits up to 7 seconds for the rewarded video to load.
                countDownTimer = object : CountDownTimer(7000L, 7000L / 10) {
                    // Ticks every 700 ms for 7 seconds. Whenever the video is ready while the
                    // fragment is resumed, it is shown and the timer is cancelled.
                    override fun onTick(millisUntilFinished: Long) {
                        if (isResumed && AdManager.isAdReady("unlock")) {
                            AdManager.showAd("unlock")
                            Analytics.logEvent("RewardVideo_SpecialCard_show")
                            setLoadingAdVisible(this@LocalTaskListFragment, false)
                            cancel()
                        }
                    }

                    // Last check when the wait ends. Shows the video if it is ready; otherwise
                    // shows a toast and logs the error. Only the loading view is hidden if the
                    // fragment is not resumed.
                    override fun onFinish() {
                        setLoadingAdVisible(this@LocalTaskListFragment, false)
                        if (!isResumed) {
                            return
                        }
                        if (AdManager.isAdReady("unlock")) {
                            AdManager.showAd("unlock")
                            Analytics.logEvent("RewardVideo_SpecialCard_show")
                        } else {
                            ToastHelper.makeText(
                                parentActivity,
                                R.string.toast_message_unlock_fail,
                                Toast.LENGTH_SHORT
                            ).show()
                            Analytics.logEvent(
                                BundleUtils.bundleOf("type", "Ad is not ready"),
                                "ErrorMessage_onCreate"
                            )
                        }
                        cancel()
                    }
                }
                countDownTimer?.start()
                setLoadingAdVisible(this@LocalTaskListFragment, true)
            }
        }
    }

    /**
     * Returns before any setup when no activity is attached, which leaves every lateinit field
     * unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val parentActivity = activity ?: return
        hostFragmentManager = parentFragmentManager

        // Item actions go to taskClickListener, and the adapter's own action opens the library,
        // the same target as the empty view's button.
        taskAdapter =
            PaintingTaskAdapter(parentActivity.applicationContext).apply {
                itemActionListener = taskClickListener
                listener = object : PaintingTaskAdapter.OnActionListener {
                    override fun onAction() {
                        startTaskListActivity()
                    }
                }
                // Empty texts per page; other pages get resource id 0.
                val emptyTitleResId = when (pageNumber) {
                    0 -> R.string.empty_message_in_progress_title
                    1 -> R.string.empty_message_achieved_title
                    else -> 0
                }
                val emptySubtitleResId = when (pageNumber) {
                    0 -> R.string.empty_message_in_progress_subtitle
                    1 -> R.string.empty_message_achieved_subtitle
                    else -> 0
                }
                this.emptyTitleResId = emptyTitleResId
                this.emptySubtitleResId = emptySubtitleResId
            }

        val factory =
            LocalTaskListViewModelFactory(parentActivity.application, pageNumber)
        model =
            ViewModelProvider(this, factory).get(LocalTaskListViewModel::class.java)
        // Page 1 observes the achieved list; page 0 and every other page observe tasks.
        when (model.page) {
            0 -> model.tasks
            1 -> model.achievedTasks
            else -> model.tasks
        }.observe(this, Observer { taskList ->
            loadingProgressBar.visibility = View.GONE
            // Each emission hides the spinner, reveals the grid and replaces the adapter's items.
            recyclerView.visibility = View.VISIBLE
            taskAdapter.updateItems(taskList)
        })

        diamondViewModel = ViewModelProvider(parentActivity).get(DiamondViewModel::class.java)
        val factory2 =
            TicketViewModelFactory(parentActivity.application, 0)
        adTicketViewModel = ViewModelProvider(parentActivity, factory2)
            .get(PurchaseViewModel::class.java)

        val cardViewModel = ViewModelProvider(this).get(CardEventViewModel::class.java)
        // Only caches the flag; prices are computed from it at click time.
        cardViewModel.useHalfPriceLiveData.observe(this, Observer { useHalfPrice = it })

        unlockTaskViewModel = ViewModelProvider(parentActivity).get(TaskViewModel::class.java)

        // Every new unlock list refreshes the adapter and, when a diamond purchase is pending,
        // opens that brief once. A pending jigsaw brief throws before pendingBrief is cleared.
        unlockTaskViewModel.getTasks().observe(this, Observer { list ->
            unlockedTasks = list
            taskAdapter.setUnlockTasks(list)
            pendingBrief?.let { brief ->
                if (brief.isJigsaw) {
                    parentActivity.supportFragmentManager
                    throw RuntimeException("Should not be here")
                } else {
                    startPaintingTask(this, brief)
                }
                pendingBrief = null
            }
        })

        // Card events load only when story events are shown and special cards are supported; pages
        // 0 to 2 use their own index as the card id, and other pages load none.
        if (taskAdapter.isShowStoryEvent && PaintingApplication.isSupportSpecialCard()) {
            val cardId = when (pageNumber) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> null
            }
            if (cardId != null) {
                CardEventRegistry.getCardEventDataInstance(cardId)
                    .observe(this, Observer { resource ->
                        val data = resource.data ?: return@Observer
                        // Emissions without data are skipped; otherwise the adapter gets the list
                        // and refreshes the similar-card section.
                        taskAdapter.similarCardEventList = data.list
                        taskAdapter.refreshSimilarCardEvents()
                    })
                // Forces a refresh of the registered event for this id, if there is one, after the
                // observer is attached.
                CardEventRegistry.allCardEvents[cardId]?.refresh(true)
            }
        }

        val setViewModel: SetViewModel? =
            activity?.let { ViewModelProvider(it).get(SetViewModel::class.java) }
        if (setViewModel == null) throw Exception("Invalid Activity")
        // Keeps shownTaskIds equal to the latest set; clearing first means ids that were removed
        // stop blocking launches.
        setViewModel.setLiveData.observe(this, Observer { shownIds ->
            shownTaskIds.clear()
            shownTaskIds.addAll(shownIds)
        })

        Analytics.logEvent("MyWorks_onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_painting_task_list, container, false)
    }

    /**
     * Cancelling the timer stops pending ticks from showing an ad or toggling loadingAdView after
     * the view is gone; clearing the field lets a later wait start fresh.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Binds the views and the layout; the adapter must already be on the grid when
     * createLayoutManager reads it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity ?: return
        loadingAdView = view.findViewById(R.id.loading_ad)

        recyclerView = view.findViewById(R.id.rv_painting_task_list)
        recyclerView.visibility = View.GONE
        recyclerView.adapter = taskAdapter
        longClickContainer = view.findViewById(R.id.long_click_container)
        notHighlightArea = view.findViewById(R.id.not_highlight_area)
        val layoutManager = createLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(taskAdapter.createItemMargin(resources))
        // Forwards every scroll to scrollListener, if one is set.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollListener?.onScrolled2()
            }
        })

        loadingProgressBar = view.findViewById(R.id.loading)
        emptyView = view.findViewById(R.id.empty)

        // The empty view gets the same texts as the adapter only when it is a NoDataView; its
        // button opens the library.
        val noDataView: NoDataView? = emptyView as? NoDataView
        if (noDataView != null) {
            val emptyTitleResId = when (pageNumber) {
                0 -> R.string.empty_message_in_progress_title
                1 -> R.string.empty_message_achieved_title
                else -> 0
            }
            val emptySubtitleResId = when (pageNumber) {
                0 -> R.string.empty_message_in_progress_subtitle
                1 -> R.string.empty_message_achieved_subtitle
                else -> 0
            }
            noDataView
                .setMessage(emptyTitleResId, emptySubtitleResId)
            noDataView
                .setButtonOnClickListener(View.OnClickListener { startTaskListActivity() })
        }
    }

    /**
     * Uses a staggered layout only when the attached adapter is a PaintingTaskListAdapter that
     * reports isStaggered; otherwise a vertical grid. There are 4 spans on tablets and 2
     * elsewhere.
     */
    private fun createLayoutManager(activity: FragmentActivity): RecyclerView.LayoutManager {
        val isStaggered = (recyclerView.adapter as? PaintingTaskListAdapter)?.isStaggered() ?: false
        val spanCount = if (DeviceUtils.isTablet(activity)) 4 else 2
        if (isStaggered) {
            return StaggeredGridLayoutManager(
                spanCount,
                StaggeredGridLayoutManager.VERTICAL
            )
        }
        return GridLayoutManager(activity, spanCount).apply {
            orientation = RecyclerView.VERTICAL
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View types 15 and 19 take the whole row.
                    val itemViewType = taskAdapter.getItemViewType(position)
                    // Example: on a phone spanCount is 2, so types 15 and 19 return 2 and fill the
                    // row, while other cells return 1 and sit two per row.
                    return if (itemViewType != 15 && itemViewType != 19) 1 else spanCount
                }
            })
        }
    }

    /**
     * Sets the container's cardListLoadedFlag before opening the library with the remote-config
     * gallery key, then logs the tap with this page's key.
     */
    fun startTaskListActivity() {
        val activity = activity ?: return
        PaintingTaskListContainerFragment.cardListLoadedFlag = true
        startActivitySafely(
            this, PaintingTaskListActivity.createLibraryIntent(
                activity,
                FirebaseRemoteConfigManager.getInstance(activity)
                    .galleryTaskListKey()
            )
        )
        Analytics.logEvent(
            Bundle().apply { putString("from", pageKey) },
            "MyWorks_StartNow_onClick"
        )
    }

    /**
     * Ids in shownTaskIds return without a dialog. The dialog is not cancelable and is shown on
     * the child manager only while the fragment is added.
     */
    fun showTaskDetailDialog(brief: PaintingTaskBrief) {
        if (shownTaskIds.contains(brief.id)) {
            brief.id
            return
        }
        val detDialog = TaskDetailDialogFragment.newInstance(brief.id)
        detDialog.isCancelable = false
        if (isAdded()) {
            detDialog.show(
                getChildFragmentManager(),
                "task_detail_dialog"
            )
        }
    }

    companion object Consts {
        const val DEFAULT_PAGE_VALUE = 0

        @JvmStatic
        fun setLoadingAdVisible(fragment: LocalTaskListFragment, visible: Boolean) {
            // Requires onViewCreated to have run, since loadingAdView is lateinit.
            fragment.loadingAdView.visibility = if (visible) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun startPaintingTask(fragment: LocalTaskListFragment, brief: PaintingTaskBrief) {
            // Shared exit for every unlock path. Returns without opening when the id is in
            // shownTaskIds or no activity is attached. Jigsaw briefs throw; all others start the
            // painting screen with the page key and the brief's theme and module data.
            val taskId = brief.id
            if (fragment.shownTaskIds.contains(taskId)) return
            val context = fragment.activity ?: return

            if (brief.isJigsaw) {
                brief.jigsawIsLandscape
                fragment.pageKey
                throw RuntimeException("Should not be here")
            } else {
                startSafely(
                    context, PaintingTaskActivity.themeIntent(
                        context, taskId, fragment.pageKey,
                        brief.themeKey, brief.themeName,
                        brief.themeBrief, brief.themePreview,
                        brief.moduleKey
                    )
                )
            }
        }

        @JvmStatic
        fun startSafely(context: Context, intent: Intent?) {
            // A null intent does nothing; otherwise a fixed line is logged, the intent is passed
            // to BrandSafetyUtils.detectAdClick and the activity is started from the context.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivitySafely(fragment: Fragment, intent: Intent?) {
            // Same as startSafely but starts from the fragment, which must be attached to a host
            // at that point.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            fragment.startActivity(intent)
        }
    }

    /**
     * Has a single method, so a lambda can be assigned to scrollListener.
     */
    fun interface ScrollListener {

        fun onScrolled2()
    }

}

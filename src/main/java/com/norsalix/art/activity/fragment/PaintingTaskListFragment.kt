/*
 * Shows a grid of painting tasks whose content and adapter depend on the "from" and
 * "task_list_key" arguments: gallery lists, collected items, uploaded items, badge quests or story
 * categories. onCreate builds the fragment's own PaintingTaskListViewModel and subscribes observer
 * helpers to it and to view models shared with the activity. onViewCreated then picks the adapter,
 * wires the click, result, scroll and refresh listeners, sets the layout manager and posts the
 * first load. LiveData observers registered in onCreate get values only once the fragment is
 * started, which is after onViewCreated has assigned paintingTaskAdapter. Clicks reach openTask,
 * which records the opened id so checkCurrentListContainsCurrentStackTopTask can scroll back to
 * it, and onDestroy releases ad views held by the adapter and cancels the timer and hint
 * coroutines.
 */
package com.norsalix.art.activity.fragment

import com.ixvonix.lib.TaskItem

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.applovin.mediation.ads.MaxAdView
import com.coloring.book.festival.paint.by.numbers.R
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.inmobi.ads.InMobiBanner
import com.ixvonix.lib.AdConfig
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.AutoRefreshTask
import com.ixvonix.lib.BadgeInfoViewModel
import com.ixvonix.lib.BadgeInfoViewModelFactory
import com.ixvonix.lib.BadgeViewModel
import com.ixvonix.lib.BadgeQuestAdapter
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.CallableSingle
import com.ixvonix.lib.CollectListCallable
import com.ixvonix.lib.CollectPaintingAdapter
import com.ixvonix.lib.CollectTaskObserver
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.PaintingTaskAdapter
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.GalleryLoadMoreListener
import com.ixvonix.lib.GalleryRefreshListener
import com.ixvonix.lib.GalleryTaskObserver
import com.ixvonix.lib.InitialLoadTask
import com.ixvonix.lib.KeyedTaskListAdapter
import com.ixvonix.lib.ListEmptyClickListener
import com.ixvonix.lib.Resource
import com.ixvonix.lib.LoadState
import com.ixvonix.lib.LoginManager
import com.ixvonix.lib.MainPageState
import com.ixvonix.lib.MainThreadScheduler
import com.ixvonix.lib.ObserveOnSingle
import com.ixvonix.lib.SetObserver
import com.ixvonix.lib.PaintingTaskListAdapter
import com.ixvonix.lib.PaintingTaskListViewModel
import com.ixvonix.lib.PaintingTaskListViewModelFactory
import com.norsalix.art.activity.fragment.PremiumStateObserver
import com.ixvonix.lib.ProductDetails
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.TicketViewModelFactory
import com.ixvonix.lib.SetViewModel
import io.reactivex.SingleObserver
import com.ixvonix.lib.StartNowClickListener
import com.ixvonix.lib.StoryCategoryAdapter
import io.reactivex.disposables.Disposable
import com.ixvonix.lib.TaskListKeys
import com.ixvonix.lib.SchedulerProvider
import com.ixvonix.lib.UgcUploadObserver
import com.ixvonix.lib.UnlockTaskObserver
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.StringUtils2
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.showContinueDialog
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.CollectDialogViewModel
import com.norsalix.art.model.CollectDialogViewModelFactory
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.model.SimilarResource
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ListNoDataView
import com.norsalix.art.view.LoadingView
import com.norsalix.art.view.NoDataView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.smaato.sdk.banner.widget.BannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaintingTaskListFragment : Fragment() {

    /**
     * Gets a call on every onScrolled event of the recycler view; while null, scrolling is not
     * reported.
     */
    var scrollCallback: LocalTaskListFragment.ScrollListener? = null
    var extraTag: String? = null

    /**
     * Set in onCreate from the "from" argument, or "gallery" when it is missing. It selects the
     * observed LiveData, the inflated layout, the adapter and the source tag handed to opened
     * tasks.
     */
    var fromSource: String = ""
    /**
     * The last state reported through adapterListener.
     */
    var loadStatus: LoadState = LoadState.SUCCESS
    /**
     * Set in onCreate by comparing the key with the empty string, so a missing key (null) leaves
     * it false.
     */
    var isDefaultTaskList = false
    /**
     * Set in onCreate by comparing the key with a fixed literal. When true, onCreate observes the
     * special unlock state and product prices, and onViewCreated builds the matching adapter form.
     */
    var isSpecialTaskList = false
    /**
     * Read only in onViewCreated. It picks the module adapter form only when none of the earlier
     * branches of that choice matched.
     */
    @JvmField var isModuleTaskList = false
    var isFirstLoad = true
    /**
     * Set by openTask after it starts the painting screen, and cleared by
     * checkCurrentListContainsCurrentStackTopTask once it finds the task in the list.
     */
    var lastTaskId: String? = null
    /**
     * Kept while waiting for request code 102. On RESULT_OK, onActivityResult opens it with
     * pendingIndex and pendingSource.
     */
    var pendingBrief: PaintingTaskBrief? = null
    var pendingSource: String? = null
    var pendingIndex = 0

    /**
     * Cancelled in onDestroy.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Captured in onCreate. onPreviewClick shows no preview while it is null.
     */
    var parentManager: FragmentManager? = null

    /**
     * Null until onViewCreated finds the view, which is why each use goes through a safe call.
     */
    @JvmField var taskRecyclerView: RecyclerView? = null
    lateinit var paintingTaskAdapter: PaintingTaskListAdapter

    lateinit var loadingView: ProgressBar
    lateinit var emptyView: View
    lateinit var loadingAdView: LoadingView

    /**
     * The first empty result in updateListState sets this and schedules one AutoRefreshTask.
     * Nothing in this class resets it, so a fragment instance auto refreshes at most once.
     */
    var hasAutoRefreshed: Boolean = false

    lateinit var model: PaintingTaskListViewModel
    lateinit var sharedViewModel: DiamondViewModel
    lateinit var purchaseViewModel: PurchaseViewModel
    lateinit var unlockTaskViewModel: TaskViewModel
    lateinit var billingViewModel: BillingViewModel
    lateinit var collectDialogViewModel: CollectDialogViewModel
    lateinit var badgeInfoViewModel: BadgeInfoViewModel
    lateinit var badgeListViewModel: BadgeViewModel

    var selectedBrief: PaintingTaskBrief? = null
    /**
     * While true, every onResume reloads the model.
     */
    @JvmField var shouldReloadOnResume = false
    /**
     * Cleared whenever updateListState or showEmptyState settles the list. While it is true,
     * showLoading leaves the progress bar as it is.
     */
    var isLoadingShown = false
    var isPurchaseInProgress = false

    companion object {
        /**
         * This lives in the companion, so one value is shared by every instance. onStart reloads
         * only default lists while it is set.
         */
        var shouldRefreshOnStart = false

        /**
         * Computed once, when the companion is first used. tryUnlock shows the new-card ad from
         * these placements.
         */
        @JvmField val enterAdLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_enter_new")

        /**
         * Used by canShowAdUnlock, loadAdUnlock and showAdUnlock.
         */
        @JvmField val unlockAdLocations: List<TaskItem> = StringUtils2.adPlacementsOf("ad_location_unlock")

        var lastKey: String = ""

        // Shows the hint guide on the first item once both guide flags and the adapter's flag are set.
        suspend fun PaintingTaskListFragment.showFirstItemAd() {
            if (!guideVisibleState.value || !guideReadyState.value) return

            val adapter = taskRecyclerView?.adapter as PaintingTaskListAdapter
            if (!adapter.imageStateFlow.value || !isVisible) return

            // Returns when row 0 has no bound view holder, for example before the first layout or
            // after it has scrolled out of view.
            val holder = taskRecyclerView?.findViewHolderForAdapterPosition(0) as? PaintingTaskListAdapter.PaintingTaskViewHolder
                ?: return

            // The collectors started by startHintGuide already run on Dispatchers.Main.immediate,
            // so this keeps the view call on the main thread either way.
            withContext(Dispatchers.Main) {
                holder.showHintGuide(this@showFirstItemAd)
            }
        }

    }

    var unlockTasks: List<UnlockTaskInfo> = ArrayList()

    val excludedTaskIds = LinkedHashSet<String>()

    var loadingCallback: ((Boolean) -> Unit)? = null

    lateinit var clContainer: ViewGroup
    /**
     * The three hint jobs are started by startHintGuide. They are cancelled there before it
     * restarts them, and again in onDestroy.
     */
    var hintGuideJob: Job? = null
    var hintStateJob: Job? = null
    var hintTickJob: Job? = null

    /**
     * showFirstItemAd needs this flag and guideReadyState both true. Each change of either flag
     * reruns that check through the collectors started in startHintGuide. MutableStateFlow drops a
     * value equal to the current one, so setting the same value again causes no recheck.
     */
    var guideVisibleState = MutableStateFlow(false)
    var guideReadyState = MutableStateFlow(false)

    /**
     * The branches are checked in order, so the source wins over the list key. A collect fragment
     * gives "collect" even with the badge key. On any other list, a non-null taskSource gives
     * "daily" and null gives "gallery".
     */
    fun getSourceTag(taskSource: String?): String =
        when {
            fromSource == "collect" -> "collect"
            fromSource == "ugc upload" -> "ugc upload"
            getTaskListKey() == TaskListKeys.BADGE_QUEST -> "badge_quest"
            getTaskListKey() == TaskListKeys.STORY_CATEGORY -> "story_category"
            else -> if (taskSource != null) "daily" else "gallery"
        }
    /**
     * Read from the arguments on each call. Factory.newInstance sets no such key, so fragments
     * built there get null.
     */
    fun getTaskListKey(): String? = arguments?.getString("task_list_key")


    /**
     * Also true when the "from" argument was missing, because onCreate falls back to "gallery".
     */
    fun isGalleryMode(): Boolean = fromSource == "gallery"

    lateinit var longClickContainer: ViewGroup
    lateinit var notHighlightArea: View
    var refreshLayout: SmartRefreshLayout? = null

    /**
     * GONE rather than INVISIBLE, so the hidden view takes no layout space. onStop always hides
     * it.
     */
    fun setLoadingAdVisible(visible: Boolean) {
        loadingAdView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * An excluded id returns before the click is reported and before anything opens.
     */
    fun openTask(index: Int, taskBrief: PaintingTaskBrief, taskSource: String?) {
        val taskId = taskBrief.id
        if (excludedTaskIds.contains(taskId)) {
            return
        }
        // In gallery mode the model is told of the click first. A daily click passes the source
        // and index, and a plain click passes only the id.
        if (isGalleryMode()) {
            if (taskSource != null) {
                model.onDailyTaskClick(taskId, taskSource, index, fromSource == "ugc upload")
            } else {
                model.onTaskClick(taskId, isUgcTaskList = fromSource == "ugc upload")
            }
        }

        // When the fragment has no activity, the click has already been reported but nothing
        // opens.
        val ctx = activity ?: return
        if (taskBrief.isJigsaw) {
            taskBrief.jigsawIsLandscape
            getSourceTag(null)
            throw RuntimeException("Should not be here")
        }
        // The activity context starts the painting screen. The tag comes from getSourceTag with
        // the click's taskSource, and the theme and module fields come from the brief.
        ctx.startActivity(
            PaintingTaskActivity.themeIntent(
                ctx,
                taskId,
                getSourceTag(taskSource),
                taskBrief.themeKey,
                taskBrief.themeName,
                taskBrief.themeBrief,
                taskBrief.themePreview,
                taskBrief.moduleKey
            )
        )
        // Recorded only after the launch, so that on return
        // checkCurrentListContainsCurrentStackTopTask can scroll the list back to this task.
        lastTaskId = taskId
    }

    /**
     * Only completely visible items count. A staggered grid reports one position per span, so the
     * smallest first and the largest last give the whole range: firsts [4, 3] and lasts [9, 10]
     * give 3 to 10. Other layout managers keep -1 and nothing is sent. It runs each time scrolling
     * settles to idle.
     */
    fun notifyVisibleRange() {
        val layoutManager = taskRecyclerView?.layoutManager
        var firstVisiblePosition = -1
        var lastVisiblePosition = -1
        if (layoutManager is StaggeredGridLayoutManager) {
            val staggeredGridLayoutManager = layoutManager as StaggeredGridLayoutManager
            val firstVisiblePositions: IntArray = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)
            firstVisiblePosition = firstVisiblePositions.minOrNull() ?: -1
            val lastVisiblePositions: IntArray = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null)
            lastVisiblePosition = lastVisiblePositions.maxOrNull() ?: -1
        } else if (layoutManager is GridLayoutManager) {
            val gridLayoutManager = layoutManager as GridLayoutManager
            firstVisiblePosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition()
            lastVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition()
        }

        // A -1 on either side means no item is fully visible, for example when a single item is
        // taller than the list, and then the video previews are not updated.
        if (firstVisiblePosition != -1 && lastVisiblePosition != -1) {
            (taskRecyclerView?.adapter as? PaintingTaskListAdapter)?.updateVideoPreviews(firstVisiblePosition, lastVisiblePosition)
        }
    }

    /** Scrolls once to the task last opened from this list, when the current list holds it. */
    fun checkCurrentListContainsCurrentStackTopTask() {
        val taskId = lastTaskId ?: return
        // A linear scan over the adapter. Rows whose getItem is null never match.
        val position = (0 until paintingTaskAdapter.itemCount).firstOrNull { paintingTaskAdapter.getItem(it)?.id == taskId } ?: return
        // The id is cleared only once it is found. A list that does not hold the task yet keeps
        // the id for a later call after new data arrives.
        lastTaskId = null
        taskRecyclerView?.scrollToPosition(position)
    }

    fun scrollToTopTaskItem() {
        // Jumps without animation.
        taskRecyclerView?.scrollToPosition(0)
    }

    /** The badge quests feed the quest adapter's first row and the daily report. */
    fun requestBadgeInfo() {
        // badgeListViewModel is assigned only in onCreate, and only for the badge quest key while
        // AppConfig.enableBadgeQuest is on, so this must be called only in that case and after the
        // view exists. Using viewLifecycleOwner detaches the observer when the view is destroyed.
        badgeListViewModel.badgeList.observe(viewLifecycleOwner, BadgeReportObserver(requireActivity(), this))
    }

    fun openMyWorks() {
        val ctx = activity ?: return
        // The flag is set before the library screen starts, so it is already set when that screen
        // starts.
        MainPageState.startNowClicked = true
        startActivity(
            PaintingTaskListActivity.createLibraryIntent(
                ctx,
                FirebaseRemoteConfigManager.getInstance(ctx).galleryTaskListKey()
            )
        )
        // The event is logged with "collect" as its source whatever list this fragment shows.
        Analytics.logEvent(BundleUtils.bundleOf("from", "collect"), "MyWorks_StartNow_onClick")
    }


    /**
     * Cancelling first means a repeated call replaces the collectors instead of stacking them. A
     * StateFlow collector gets the current value at once, so starting runs the check up to three
     * times.
     */
    fun startHintGuide() {
        hintGuideJob?.cancel(null)
        hintStateJob?.cancel(null)
        hintTickJob?.cancel(null)
        hintGuideJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            guideVisibleState.collect { showFirstItemAd() }
        }
        hintStateJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            guideReadyState.collect { showFirstItemAd() }
        }
        // None of these scopes is tied to the fragment lifecycle. They stop when onDestroy, or a
        // later call to this function, cancels the three jobs.
        hintTickJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            // When no adapter is set yet, only this job ends. The two flag collectors keep
            // running. onViewCreated calls this only after the adapter is attached.
            val adapter = taskRecyclerView?.adapter as PaintingTaskListAdapter? ?: return@launch
            adapter.imageStateFlow.collect { showFirstItemAd() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. 102 resumes the task waiting in pendingBrief, and 114 matches
        // the sign-in request made by the ugc upload adapter's action.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                val brief = pendingBrief ?: return
                // Cleared before opening, so a repeated result cannot open the same task twice.
                pendingBrief = null
                openTask(pendingIndex, brief, pendingSource)
            } else if (requestCode == 114) {
                val ctx = activity ?: return
                LoginManager.handleResult(
                    ctx,
                    data,
                    object : LoginManager.LoginCallback {
                        override fun onLoginSucceeded() {
                            // A successful login reloads the list so that the signed-in user's
                            // uploads show.
                            model.reload()
                        }
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val taskListKey = getTaskListKey() ?: ""
        // Throws when the fragment is not attached to an activity.
        val ctx = activity ?: throw Exception("Invalid Activity")

        fromSource = arguments?.getString("from") ?: "gallery"
        arguments?.getInt("index")

        val key = getTaskListKey()
        isDefaultTaskList = key == ""
        isSpecialTaskList = key == "KmWcXonF4A"
        parentManager = parentFragmentManager
        // This ViewModel belongs to this fragment. DiamondViewModel, PurchaseViewModel,
        // TaskViewModel and SetViewModel are taken from the activity, so their state is
        // shared across the activity.
        model = ViewModelProvider(
            this,
            PaintingTaskListViewModelFactory(ctx.application, taskListKey, fromSource, isDefaultTaskList)
        ).get(PaintingTaskListViewModel::class.java)
        // Picks the data source. Collect observes the collect list and similar resources, ugc
        // upload observes the upload list, and gallery observes getTaskList. Any other "from"
        // value observes none of them.
        if (fromSource != "gallery") {
            if (fromSource == "collect") {
                model.collectTaskList.observe(this, CollectTaskObserver(this, ctx, 0))
                model.getSimilarResources(2).observe(
                    this,
                    Observer<Resource<SimilarResource>> { result ->
                        val similarResource = result.data
                        // A result without data leaves the recommendations as they were. Only a
                        // CollectPaintingAdapter takes them, and the whole list is rebuilt around
                        // them.
                        if (similarResource != null) {
                            (paintingTaskAdapter as? CollectPaintingAdapter)?.let { collectAdapter ->
                                collectAdapter.recommendItems = similarResource.list
                                collectAdapter.rebuildList()
                            }
                        }
                    })
                // The fetch starts after the observer is registered, so its result reaches the
                // observer above.
                model.loadSimilarResources(2)
            } else if (fromSource == "ugc upload") {
                model.ugcUploadTaskList.observe(this, UgcUploadObserver(this, 4))
            }
        } else {
            model.getTaskList().observe(
                this,
                GalleryTaskObserver(this, ctx, key)
            )
        }
        // SetViewModel is taken from the activity, so its set data is shared with other fragments
        // of that activity.
        ViewModelProvider(ctx).get(SetViewModel::class.java).setLiveData.observe(
            this,
            SetObserver(this, 5)
        )
        viewModel@ run {
            sharedViewModel = ViewModelProvider(ctx).get(DiamondViewModel::class.java)
            purchaseViewModel = ViewModelProvider(
                ctx,
                TicketViewModelFactory(
                    ctx.application, 0
                )
            ).get(PurchaseViewModel::class.java)
            unlockTaskViewModel = ViewModelProvider(ctx).get(TaskViewModel::class.java)
            unlockTaskViewModel.getTasks().observe(
                this,
                UnlockTaskObserver(this, 2)
            )
            collectDialogViewModel = ViewModelProviders.of(
                this,
                CollectDialogViewModelFactory(ctx.application)
            ).get(CollectDialogViewModel::class.java)


            // BillingViewModel is scoped to this fragment. Two observers watch the same
            // subscription LiveData: the helper observer, and an inline one that copies the value
            // into the adapter and redraws every row.
            billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
            billingViewModel.subscriptionState.observe(
                this,
                PremiumStateObserver(requireActivity(), this)
            )
            billingViewModel.subscriptionState.observe(
                this,
                Observer<Boolean> { isPremium ->
                    paintingTaskAdapter.halloweenMode = isPremium
                    paintingTaskAdapter.notifyDataSetChanged()
                })

        }

        // Logic for Badge quest

        if (AppConfig.enableBadgeQuest && key == TaskListKeys.BADGE_QUEST) {
            badgeInfoViewModel = ViewModelProvider(
                this,
                BadgeInfoViewModelFactory(ctx.application, 0)
            ).get(BadgeInfoViewModel::class.java)

            badgeListViewModel = ViewModelProvider(
                this,
                BadgeInfoViewModelFactory(ctx.application, 0)
            ).get(BadgeViewModel::class.java)
            badgeInfoViewModel.getBadgeInfo().observe(
                this,
                Observer { badgeInfo ->
                    (paintingTaskAdapter as? BadgeQuestAdapter)?.updateBadgeInfo(badgeInfo)
                }
            )
        }

        // Logic for SpecialTaskList
        if (isSpecialTaskList) {
            // When the special unlock turns true, the list reloads so the unlocked items show.
            billingViewModel.specialUnlockState.observe(
                this,
                Observer<Boolean> { unlocked ->
                    if (unlocked) {
                        model.reload()
                    }
                }
            )
            // The price of that one product becomes the adapter subtitle. A missing entry or a
            // null price leaves the subtitle unchanged.
            billingViewModel.productDetails.observe(
                this,
                Observer<HashMap<String, ProductDetails>> { map ->
                    map["3.99usd_unlockhalloweenpics"]?.price?.let { price ->
                        paintingTaskAdapter.subtitle = price
                        paintingTaskAdapter.notifyDataSetChanged()
                    }
                })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only the gallery layout has the refresh wrapper. onViewCreated looks up refresh_layout
        // only in gallery mode, so other modes keep refreshLayout null.
        return if (isGalleryMode()) {
            inflater.inflate(R.layout.fragment_painting_task_list_with_refresh, container, false)
        } else {
            inflater.inflate(R.layout.fragment_painting_task_list, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = activity ?: return
        // The source code passed to the adapters: 2 for collect, 3 for ugc upload, 0 otherwise.
        val taskSource = when (fromSource) {
            "collect" -> 2
            "ugc upload" -> 3
            else -> 0
        }
        this.longClickContainer = view.findViewById(R.id.long_click_container)
        this.notHighlightArea = view.findViewById(R.id.not_highlight_area)
        this.taskRecyclerView = view.findViewById(R.id.rv_painting_task_list)
        this.clContainer = view.findViewById(R.id.cl_container)
        // The first matching branch wins: badge key, story key, the fixed key, default, special,
        // module, collect, ugc upload, then the general form. A collect fragment whose key is the
        // empty string therefore gets the default adapter, not CollectPaintingAdapter.
        paintingTaskAdapter = when {
            getTaskListKey() == TaskListKeys.BADGE_QUEST -> {
                // Adapters get the application context, while screens are started from the
                // activity context.
                val ctx2 = ctx.applicationContext
                val badgeAdapter = BadgeQuestAdapter(ctx2, this)
                badgeAdapter.onBadgeClickListener = object : BadgeQuestAdapter.OnBadgeClickListener {
                    override fun onBadgeClick(badgeKey: String) {
                        // A badge click opens the library with the badge key as its task list key.
                        ctx.startActivity(PaintingTaskListActivity.createLibraryIntent(ctx, badgeKey))
                    }
                }
                badgeAdapter
            }
            getTaskListKey() == TaskListKeys.STORY_CATEGORY -> {
                val ctx2 = ctx.applicationContext
                val storyAdapter = StoryCategoryAdapter(ctx2, this)
                storyAdapter.onStoryClickListener = object : StoryCategoryAdapter.OnStoryClickListener {
                    override fun onStoryClick(position: Int, taskBrief: PaintingTaskBrief) {
                        // Story clicks carry no source, so getSourceTag returns "story_category".
                        openTask(position, taskBrief, null)
                    }
                }
                storyAdapter
            }

            getTaskListKey() == "ra3KHGX2fm" -> {
                KeyedTaskListAdapter(
                    ctx.applicationContext,
                    this)
            }
            isDefaultTaskList -> {
                PaintingTaskListAdapter(
                    ctx.applicationContext,
                    false,
                    true,
                    true,
                    true,
                    true,
                    taskSource,
                    true,
                    0,
                    this,
                    false,
                    false,
                    false
                )
            }
            isSpecialTaskList -> {
                PaintingTaskListAdapter(
                    ctx.applicationContext,
                    false,
                    true,
                    true,
                    true,
                    true,
                    taskSource,
                    false,
                    0,
                    this,
                    AppConfig.enableModule,
                    true,
                    false
                )
            }
            isModuleTaskList -> {
                PaintingTaskListAdapter(
                    ctx.applicationContext,
                    false,
                    true,
                    true,
                    true,
                    true,
                    taskSource,
                    false,
                    1,
                    this,
                    AppConfig.enableModule,
                    false,
                    false
                )
            }

            fromSource == "collect" -> {
                // Collect lists use the collect empty texts. The empty-list action goes to
                // openMyWorks.
                CollectPaintingAdapter(ctx.applicationContext, taskSource, this, false, true, true).apply {
                    emptyTitle = R.string.empty_message_collect_title
                    emptySubTitle = R.string.empty_message_collect_subtitle
                    actionListener = object : PaintingTaskAdapter.OnActionListener {
                        override fun onAction() {
                            this@PaintingTaskListFragment.openMyWorks()
                        }
                    }
                }
            }


            fromSource == "ugc upload" -> {
                PaintingTaskAdapter(
                    ctx.applicationContext
                ).apply {
                    // The action signs in with request code 114. onActivityResult reloads the list
                    // when that login succeeds.
                    listener = object : PaintingTaskAdapter.OnActionListener {
                        override fun onAction() {
                            LoginManager.signIn(ctx, this@PaintingTaskListFragment, 114)
                        }
                    }
                }
            }
            else -> {
                // The general form also passes the task list key, which the other
                // PaintingTaskListAdapter forms do not.
                PaintingTaskListAdapter(
                    ctx.applicationContext,
                    false,
                    true,
                    true,
                    true,
                    AppConfig.enableCollect,
                    taskSource,
                    false,
                    0,
                    this,
                    AppConfig.enableModule,
                    false,
                    false,
                    getTaskListKey()
                )
            }
        }

        // Both listeners are attached before the adapter reaches the recycler view.
        taskRecyclerView?.let { recyclerView ->
            paintingTaskAdapter.itemActionListener = taskClickListener
            paintingTaskAdapter.resultListener = adapterListener
            recyclerView.adapter = paintingTaskAdapter
        }

        taskRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                this@PaintingTaskListFragment.scrollCallback?.onScrolled2()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Video previews are updated only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyVisibleRange()
                }
            }
        })
        val adapter = taskRecyclerView?.adapter
        if (adapter is PaintingTaskListAdapter) {
            // The adapter builds its own layout manager and item margins. The third argument is
            // true for default lists and for the fixed-key list.
            val layoutManager = adapter.createLayoutManager(
                paintingTaskAdapter,
                isGalleryMode(),
                isDefaultTaskList || getTaskListKey() == "ra3KHGX2fm"
            )
            taskRecyclerView?.apply {
                this.layoutManager = layoutManager
                addItemDecoration(adapter.createItemMargin(resources))
            }
        }

        loadingView = view.findViewById(R.id.loading)
        emptyView = view.findViewById(R.id.empty)
        // The layout decides which empty view is used. A NoDataView always gets the collect texts
        // and a start-now button. A ListNoDataView gets its own button handler.
        val noDataView = emptyView as? NoDataView
        noDataView?.setMessage(R.string.empty_message_collect_title, R.string.empty_message_collect_subtitle)
        noDataView?.setButtonOnClickListener(StartNowClickListener(this, 20))
        emptyView.let {
            (it as? ListNoDataView)?.setButtonOnClickListener(ListEmptyClickListener(this, 22))
        }
        loadingAdView = view.findViewById(R.id.loading_ad)
        // The pull-to-refresh and load-more listeners exist only in gallery mode. Elsewhere every
        // refreshLayout call does nothing.
        if (isGalleryMode()) {
            val layout: SmartRefreshLayout? = view.findViewById(R.id.refresh_layout)
            refreshLayout = layout
            layout?.setOnRefreshListener(GalleryRefreshListener(this, 9))
            layout?.setOnLoadMoreListener(GalleryLoadMoreListener(this, 10))
        }
        if (fromSource == "gallery") {
            startHintGuide()
        } else if (fromSource == "collect") {
            // For collect lists, the collect list is read on the io scheduler and observed on the
            // main thread. A success only asks for similar resources again, and an error is
            // ignored.
            val single = CallableSingle(CollectListCallable()).subscribeOn(SchedulerProvider.io)
            ObserveOnSingle(single, MainThreadScheduler.get()).subscribe(object : SingleObserver<List<*>> {
                override fun onSuccess(t: List<*>) {
                    model.loadSimilarResources(2)
                }

                override fun onError(e: Throwable) {}

                override fun onSubscribe(d: Disposable) {}
            })
        }
        // Posted so the first load runs after the recycler view's pending layout pass.
        taskRecyclerView?.post(InitialLoadTask(this, 0))
    }

    /** An item click comes as onLongPress (onStoryEvent for jigsaw items); a long press highlights the item and previews it. */
    @JvmField val taskClickListener = TaskClickListener()

    /** Opens a clicked task; its members run the unlock steps (ad, reward, currency) of a locked one. */
    inner class TaskClickListener : PaintingTaskListAdapter.ItemActionListener {
        override fun onLongPress(position: Int, task: PaintingTaskBrief) = openTask(position, task, null)

        override fun onStoryEvent(rewardCount: Int, task: PaintingTaskBrief) = openTask(rewardCount, task, null)

        // Shows or hides the highlight overlay around the pressed item, using the recycler view
        // and the two views found in onViewCreated.
        override fun onAnimate(show: Boolean, button: View, target: View) {
            com.ixvonix.lib.LongPressHintDialog.attachOverlay(show, button, target, taskRecyclerView, notHighlightArea, longClickContainer)
        }

        override fun onPreviewClick(location: IntArray, item: PaintingTaskBrief, position: Int, gift: Boolean, bitmap: android.graphics.Bitmap, reload: Boolean) {
            val manager = parentManager ?: return
            // Closing the preview takes the highlight away again.
            val zoomOut = object : androidx.lifecycle.DefaultLifecycleObserver {
                override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
                    com.ixvonix.lib.LongPressHintDialog.attachOverlay(false, null, null, taskRecyclerView, notHighlightArea, longClickContainer)
                }
            }
            com.ixvonix.lib.LongPressHintDialog.show(location, item, position, gift, bitmap, reload, this, zoomOut, manager, false)
        }

        // The scroll deltas drive the collect animation only when the host is a
        // PaintingTaskListActivity.
        override fun onScroll(deltaX: Float, deltaY: Float) {
            (activity as? PaintingTaskListActivity)?.showCollectAnimation(deltaX, deltaY)
        }

        // Reloads the model's list.
        override fun onRefresh() = model.reload()

        override fun onCollect(task: PaintingTaskBrief, preview: Boolean) {}

        override fun onBuy() {}

        override fun onClose() {}

        // Animated tasks use "ad_unlock_anim" and all others use "ad_special_card".
        fun getUnlockKey(task: PaintingTaskBrief) = if (task.isAnimTask) "ad_unlock_anim" else "ad_special_card"

        fun canShowAdUnlock(): Boolean {
            val ctx = activity ?: return false
            // Readiness is checked with AdManager when the "unlock" source is MAX, and against
            // unlockAdLocations otherwise. With no activity it is false.
            return if (AdConfig.isMaxSource("unlock")) AdManager.isAdReady("unlock") else AdConfig.isAnyAdReady(ctx, unlockAdLocations)
        }

        fun loadAdUnlock() {
            // Starts loading the "unlock" ad for the same placements; it does nothing without an
            // activity.
            activity?.let { AdConfig.loadAd(it, "unlock", unlockAdLocations, true) }
        }

        /** The "unlock" ad; closing it unlocks and opens [task]. */
        fun showAdUnlock(task: PaintingTaskBrief) {
            val ctx = activity ?: return
            AdConfig.showAdWithCallback(ctx, "unlock", unlockAdLocations, PaintingTaskUnlockAdCallback(this, task, this@PaintingTaskListFragment, ctx))
        }

        /** The MAX rewarded "unlock" ad. */
        fun showRewardedUnlock(task: PaintingTaskBrief) {
            AdManager.showAd("unlock", PaintingTaskRewardCallback(this@PaintingTaskListFragment, this, task))
        }

        /** Shows the ready new-card ad; [task] opens once it closes. False when none showed. */
        fun tryUnlock(position: Int, task: PaintingTaskBrief, taskKey: String?): Boolean {
            val ctx = activity ?: return false
            return AdConfig.showAd(ctx, "unlock_new", enterAdLocations, PaintingTaskAdCloseCallback(this, task))
        }

        /** Unlocks [task], by diamonds or tickets when [byCurrency], else by an ad. */
        fun setTaskUnlocked(task: PaintingTaskBrief, byCurrency: Boolean) {
            unlockTaskViewModel.unlockTask(task.id, if (byCurrency) "diamond" else "ad")
        }

        /** The unlocked task's painting opens. */
        fun markTaskDetailOpened(task: PaintingTaskBrief) = openTask(0, task, null)
    }

    object Factory {
        /**
         * Sets only "from" and "index". With no task_list_key, getTaskListKey returns null, so the
         * default, special and badge branches never apply.
         */
        fun newInstance(index: Int, from: String): PaintingTaskListFragment {
            return PaintingTaskListFragment().apply {
                arguments = Bundle().apply {
                    putString("from", from)
                    putInt("index", index)
                }
            }
        }
    }

    /**
     * Keeps the latest state in loadStatus and ends the refresh and load-more animations, marked
     * as success or failure. Other states are only recorded.
     */
    @JvmField val adapterListener = object : PaintingTaskListAdapter.ResultListener {
        override fun onResult(status: LoadState) {
            loadStatus = status
            when (status) {
                LoadState.SUCCESS -> {
                    refreshLayout?.finishRefresh(true)
                    refreshLayout?.finishLoadMore(true)
                }

                LoadState.ERROR -> {
                    refreshLayout?.finishRefresh(false)
                    refreshLayout?.finishLoadMore(false)
                }

                else -> {}
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The shared flag is not cleared here, so while it is set every start of a default list
        // reloads.
        if (shouldRefreshOnStart && isDefaultTaskList) {
            model.reload()
        }

        val ctx = activity ?: return
        // The continue dialog is checked on every start, as remote config allows.
        if (FirebaseRemoteConfigManager.getInstance(ctx).isContinueDialogEnabled()) {
            showContinueDialog(ctx, "continue", false)
        }
    }

    /**
     * Hides the list and progress bar and shows the empty view. isLoading false ends the refresh
     * animations as success, and true ends them as failure. The "MyWorks" event is logged only
     * when the empty view is a NoDataView.
     */
    fun showEmptyState(isLoading: Boolean) {
        taskRecyclerView?.visibility = View.GONE
        loadingView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        refreshLayout?.finishRefresh(!isLoading)
        refreshLayout?.finishLoadMore(!isLoading)
        refreshLayout?.setEnabled(true)
        isLoadingShown = false
        when (emptyView) {
            is NoDataView -> {
                Analytics.logEvent(BundleUtils.bundleOf("from", "collect"), "MyWorks_StartNow_onCreate")
            }
        }
    }

    /**
     * Returns without touching views when the fragment is detached, being removed or has no
     * activity. A first empty result shows the empty view and schedules AutoRefreshTask 1000 ms
     * later. A later empty result shows it again and ends the refresh as failed. A non-empty list
     * shows the rows.
     */
    fun updateListState(isLoading: Boolean) {
        activity ?: return
        if (isDetached || isRemoving) return

        if (paintingTaskAdapter.itemCount == 0) {
            if (!hasAutoRefreshed) {
                showEmptyState(false)
                hasAutoRefreshed = true
                taskRecyclerView?.postDelayed(AutoRefreshTask(this, 20), 1000)
                Analytics.logEvent("NoData_AutoRefresh_onCreate")
            } else {
                showEmptyState(true)
            }
        } else {
            taskRecyclerView?.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            emptyView.visibility = View.GONE
            refreshLayout?.finishRefresh(!isLoading)
            refreshLayout?.finishLoadMore(!isLoading)
            refreshLayout?.setEnabled(true)
            isLoadingShown = false
        }
    }

    /**
     * Shows the list and hides the empty view. The progress bar appears only while isLoadingShown
     * is false.
     */
    fun showLoading() {
        taskRecyclerView?.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        if (!isLoadingShown) {
            loadingView.visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
        // Any loading ad view is hidden whenever the fragment stops.
        setLoadingAdVisible(false)
    }

    override fun onResume() {
        super.onResume()
        if (shouldReloadOnResume) {
            // Reloads on every resume for as long as the flag stays set.
            model.reload()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release the native banner ads held by the adapter.
        paintingTaskAdapter.apply {
            // The adapter keeps its ad holders as weak references, so holders that were already
            // collected are skipped. Each live holder is marked destroyed, its native ad is
            // released, and each child view is destroyed with the call for its ad SDK type before
            // the container is emptied.
            adHolders.forEach { weakRef ->
                weakRef.get()?.let { holder ->
                    holder.adBanner.apply {
                        isDestroyed = true
                        nativeAd?.destroy()
                        nativeAd = null
                        adContainer?.let { container ->
                            container.children.forEach { view ->
                                (view as? NativeAdView)?.destroy()
                                (view as? MaxAdView)?.destroy()
                                (view as? AdView)?.destroy()
                                (view as? InMobiBanner)?.destroy()
                                (view as? POBBannerView)?.destroy()
                                (view as? BannerView)?.destroy()
                                (view as? AdManagerAdView)?.destroy()
                            }
                            container.removeAllViews()
                        }
                        // Dropping the listener and cancelling the controller stops any pending
                        // load from calling back into the released holder.
                        loadListener = null
                        adController?.cancel()
                        adController = null
                    }
                }
            }
            // Clearing the list drops even the empty references.
            adHolders.clear()
        }
        // The timer and the three hint coroutines are not tied to the fragment lifecycle, so they
        // are stopped here.
        countDownTimer?.cancel()
        hintTickJob?.cancel(null)
        hintGuideJob?.cancel(null)
        hintStateJob?.cancel(null)

    }

}

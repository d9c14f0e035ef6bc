package com.ixvonix.lib

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norsalix.art.PaintingApplication
import com.norsalix.art.activity.ChristmasPromotionActivity
import com.norsalix.art.activity.ModuleDetailActivity
import com.norsalix.art.activity.PaintingTaskActivity
import com.norsalix.art.activity.PaintingTaskListActivity
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.common.domain.entities.BannerInfoTheme
import com.norsalix.art.model.CollectDialogViewModel
import com.norsalix.art.model.CollectDialogViewModelFactory
import com.norsalix.art.model.Event
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.GoToThemeIntentType
import com.norsalix.art.model.HotWord
import com.norsalix.art.model.Module
import com.norsalix.art.model.MothersDayInfo
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.tasklist.LibraryTaskData
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.AchievementReturnDayView
import com.norsalix.art.view.CustomViewPager
import com.norsalix.art.view.FestivalEntranceView
import com.norsalix.art.view.HalloweenColorTaskBannerView
import com.norsalix.art.view.KeepPaintingView
import com.norsalix.art.view.LibraryDoubleHintsView
import com.norsalix.art.view.RewardNotifyView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt

class PaintingTaskListContainerFragment : Fragment() {

    @JvmField var taskLists: ArrayList<LibraryTaskData>? = null

    lateinit var collectDialogViewModel: CollectDialogViewModel

    var isLibraryLoaded: Boolean = false
    var isCardListLoaded: Boolean = false

    var verticalOffset: Int = 0
    var tabSelectionEnabled: Boolean = true
    lateinit var libraryTaskListViewModel: LibraryViewModel
    var gifViewModel: GifViewModel? = null
    var mothersDayEntrance: View? = null
    lateinit var mBillingViewModel: BillingViewModel
    lateinit var bannerPager: ViewPager2
    lateinit var bannerPagerAdapter: BannerAdapter
    val enableBanner = AppConfig.enableBanner
    lateinit var bottomLeftGifViewGroup: CoordinatorLayout
    lateinit var bottomLeftGifCancelIcon: AppCompatImageView
    lateinit var bottomLeftGifContent: AppCompatImageView
    lateinit var imagePlayer: ImagePlayer
    var appBarLayout: AppBarLayout? = null
    lateinit var pager: ViewPager
    lateinit var pagerAdapter: TaskListPagerAdapter
    lateinit var notHighlightArea: View
    lateinit var notHighlightAreaBody: View
    var colorTaskBanner: HalloweenColorTaskBannerView? = null
    lateinit var containerLayout: CoordinatorLayout
    lateinit var clTopContainer: ConstraintLayout
    lateinit var tabContainer: ConstraintLayout
    lateinit var tabLayout: TabLayout
    var clockIcon: AppCompatImageView? = null
    var playingTimeGuide: ConstraintLayout? = null
    var doubleHintsView: LibraryDoubleHintsView? = null
    lateinit var ivScrollToTop: AppCompatImageView
    lateinit var rewardNotifyView: RewardNotifyView
    lateinit var rewardDiamondCount: AppCompatTextView
    var cardNavView: CardNavView? = null
    var spaceView: View? = null
    var topCornerView: View? = null
    var navPagerButton: NavPagerButton? = null
    var achievementReturnDayContainer: ViewGroup? = null
    var diamondAddContainer: ConstraintLayout? = null
    var diamondCount: AppCompatTextView? = null
    var diamondBackground: View? = null
    var festivalEntrance: FestivalEntranceView? = null
    var hasShownPromotion = false
    var placeholderView: View? = null
    var hotWordView: TextView? = null
    lateinit var bannerListViewModel: BannerListViewModel
    lateinit var cardViewModel: CardViewModel
    var isBannerSuspended = false
    var shouldUpdateTabIcons = true

    var modules: List<Module>? = null

    var promotionDialog: PromoteDialog? = null

    var onTaskListChanged: ((String) -> Unit)? = null
    var onScrollStateListener: ((Boolean) -> Unit)? = null

    val containerCallback = ContainerCallback(this)

    private val tabSelectedListener by lazy { TabSelectedListener(this) }

    // Maps "themeKey,source" to the intents that open that theme
    val themeIntentCache = LinkedHashMap<String, Map<GoToThemeIntentType, Intent>>()

    val handler = Handler()

    val imagePlayerListener: ImagePlayer.Listener = object : ImagePlayer.Listener {
        override fun onLinkClick(url: String?) {
            openUrl(url)
        }

        override fun onPromotionClick() {
            openPromotionStore()
        }

        override fun onAppTransferClick(name: String, gpUrl: String, promoteImage: String, brief: String, description: String) {
            showPromoteDialog(name, gpUrl, promoteImage, brief, description, "gif")
            Analytics.logEvent(BundleUtils.bundleOf("type", "gif", "app", gpUrl), "AppTransfer_Entrance_onClick")
        }

        override fun onThemeClick(key: String, source: String?) {
            openTheme(key, source, null)
        }

        override fun onEventClick(event: String) {
            openEvent(event, "gif")
        }

        override fun onThemePreload(id: String, source: String?) {
            // Preloading waits until the main queue is idle and happens only when a source is
            // given, matching openTheme's cached lookup.
            if (source != null) {
                Looper.myQueue().addIdleHandler(ThemePreloadIdleHandler(this@PaintingTaskListContainerFragment, id, source))
            }
        }
    }

    val bannerListener: BannerAdapter.Listener = object : BannerAdapter.Listener {
        override fun onLinkClick(url: String?) {
            openUrl(url)
        }

        override fun onProductClick(productId: String) {
            val merchandise = MerchandiseCatalog.find(productId) ?: return
            val productInfo = ProductInfo(productId, "inapp", merchandise)
            val activity = activity
            // Nothing happens until the billing ViewModel has been assigned and the fragment is
            // attached to an activity.
            if (activity != null && this@PaintingTaskListContainerFragment::mBillingViewModel.isInitialized) {
                productInfo.toString()
                if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty("inapp")) {
                    // Purchases that the user already holds stop with a toast instead of starting
                    // billing again. Any other product goes straight to purchase.
                    if (BillingManager.getSubsProductIds().contains(productId)) {
                        if (mBillingViewModel.isSubscribed()) {
                            ToastHelper.makeText(activity, R.string.toast_message_already_subscribe, 0).show()
                            return
                        }
                    } else if (BillingManager.isUnlimitedProduct(productId)) {
                        if (mBillingViewModel.isUnlimitedHints()) {
                            ToastHelper.makeText(activity, R.string.toast_message_already_unlimited_hints, 0).show()
                            return
                        }
                    }
                    mBillingViewModel.purchase(activity, productId, "inapp")
                }
            }
        }

        override fun onCategoryClick(key: String) {
            if (context == null) return
            val intent = PaintingTaskListActivity.createLibraryIntent(requireContext(), key)
            startActivitySafe(this@PaintingTaskListContainerFragment, intent)
        }

        override fun onTaskListClick(key: String) {
            if (context != null) {
                scrollToTaskByKey(key)
            }
        }

        override fun onPromotionClick() {
            openPromotionStore()
        }

        override fun onThemeClick(key: String, source: String?, theme: BannerInfoTheme) {
            openTheme(key, source, theme)
        }

        override fun onGuideClick() {}

        override fun onTaskClick(brief: PaintingTaskBrief) {
            val activityContext = activity ?: return
            // Finished tasks open a detail dialog that cannot be dismissed by back or outside
            // touch. It is shown only while the fragment is added, because childFragmentManager
            // needs that.
            if (brief.executeStatus == ExecuteStatus.Done) {
                val taskId = brief.id
                if (isAdded) {
                    val dialog = TaskDetailDialogFragment.newInstance(taskId)
                    dialog.isCancelable = false
                    dialog.show(childFragmentManager, "task_detail_dialog")
                }
            } else if (brief.executeStatus == ExecuteStatus.Processing) {
                val taskId = brief.id
                // Tasks already in the card event registry are not reopened from the banner.
                if (!CardEventRegistry.instance.contains(taskId)) {
                    val contextForIntent = activity
                    if (contextForIntent != null) {
                        if (brief.isJigsaw) {
                            val isLandscape = brief.jigsawIsLandscape
                            throw RuntimeException("Should not be here")
                        }
                        val intent = PaintingTaskActivity.simpleIntent(contextForIntent, taskId, "banner")
                        startActivitySafe(contextForIntent, intent)
                    }
                }
            } else if (brief.isJigsaw) {
                val contextForIntent = activity
                if (contextForIntent != null) {
                    val fragmentManager = contextForIntent.supportFragmentManager
                    throw RuntimeException("Should not be here")
                }
            } else {
                val intent = PaintingTaskActivity.simpleIntent(activityContext, brief.id, "banner")
                startActivitySafe(this@PaintingTaskListContainerFragment, intent)
            }
            Analytics.logEvent(BundleUtils.bundleOf("from", "banner"), "Image_onClick")
        }

        override fun onAppTransferClick(name: String, gpUrl: String, promoteImage: String, brief: String, description: String) {
            showPromoteDialog(name, gpUrl, promoteImage, brief, description, "banner")
            Analytics.logEvent(BundleUtils.bundleOf("type", "banner", "app", gpUrl), "AppTransfer_Entrance_onClick")
        }

        override fun onEventClick(key: String) {
            openEvent(key, "banner")
        }

        override fun onBannerShown(key: String) {}

        override fun onRefresh() {}
    }

    // Advances the banner pager when more than one banner is shown
    private val multiBannerRunnable = object : Runnable {
        var started = false

        // Runs once per post and does not repost itself. The smooth scroll from setBannerPosition
        // moves the pager, its scroll-state callback stops both timers, and the return to idle
        // calls restartBannerAutoScroll, which posts the next tick after 3 s.
        override fun run() {
            if (bannerPagerAdapter.bannerCount() > 0) {
                var next = bannerPager.currentItem + 1
                // Type -1 banners are dropped only when the next step would wrap onto a multiple
                // of the banner count, i.e. at the end of a full cycle, so the visible order is
                // not reshuffled mid-cycle.
                if (bannerPagerAdapter.bannerCount() > 1 && next % bannerPagerAdapter.bannerCount() == 0) {
                    val banners = bannerPagerAdapter.banners
                    if (banners.any { it.data.type == -1 }) {
                        bannerPagerAdapter.setBanners(banners.filter { it.data.type != -1 })
                        // After filtering, the pager stays on the current slot rather than
                        // advancing, and both timers are reset so the next interval is timed for
                        // the shorter list.
                        var position = next - 1
                        if (position >= bannerPagerAdapter.itemCount) {
                            position %= bannerPagerAdapter.bannerCount()
                        }
                        setBannerPosition(position, true)
                        stopMultiBannerAutoScroll()
                        stopSingleBannerAutoScroll()
                        restartBannerAutoScroll()
                        return
                    }
                }
                // Once the raw position passes the adapter's item count it is folded back into the
                // banner count. setBannerPosition then moves it into the middle range again.
                if (next >= bannerPagerAdapter.itemCount) {
                    next %= bannerPagerAdapter.bannerCount()
                }
                setBannerPosition(next, true)
            } else {
                hideBannerPager()
            }
            (activity as? PaintingTaskListActivity)?.onBannerRotated()
        }
    }

    // Rotates the tasks inside a single card banner
    private val singleBannerRunnable = object : Runnable {
        var started = false

        // Unlike the multi-banner runnable, this one reposts itself every 5 s, so only the
        // scroll-state callback or an explicit stop ends it. Only banner index 0 is ever rotated.
        override fun run() {
            if (bannerPagerAdapter.bannerCount() > 0) {
                for (i in 0 until 1) {
                    val item = bannerPagerAdapter.getBanner(i)
                    if (item is BannerRotator && item.previews.size > 0) {
                        item.showNext(bannerPagerAdapter.fragment)
                    }
                }
                handler.removeCallbacks(this)
                handler.postDelayed(this, SINGLE_BANNER_DELAY_MILLIS)
                started = true
            } else {
                hideBannerPager()
            }
            (activity as? PaintingTaskListActivity)?.onBannerRotated()
        }
    }

    companion object {
        /**
         * These flags live in the companion object and are shared by every instance of this
         * fragment.
         */
        @JvmField var libraryLoadedFlag = false
        @JvmField var cardListLoadedFlag = false
        /** Set when the main screen was opened from a push; the gallery's next show event reports it once. */
        @JvmField var isFromPush = false
        @JvmField var hasPushTarget = false
        var bannerEnabledOverride = false
        var collectHintShown = false
        var bannerPageIndex = 0
        /**
         * The multi-banner page interval is 3 s. The single-banner task rotation uses 5 s.
         */
        private val MULTI_BANNER_DELAY_MILLIS: Long = TimeUnit.SECONDS.toMillis(3L)
        private val SINGLE_BANNER_DELAY_MILLIS: Long = TimeUnit.SECONDS.toMillis(5L)
        @JvmField var currentPageIndex = -1
        var tempCache: String = ""
        var enableGifPlayer = true

        /**
         * A null intent is silently ignored, so callers can pass the result of a cache or factory
         * lookup directly.
         */
        private fun startActivitySafe(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }

        private fun startActivitySafe(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            fragment.startActivity(intent)
        }
    }

    private fun openTheme(key: String, source: String?, theme: BannerInfoTheme?) {
        val activity = activity ?: return
        if (AppConfig.enableModule) {
            // With modules enabled and a source given, only a Direct intent already cached by the
            // preload is launched. If the key was never preloaded or has no Direct intent, the
            // click does nothing.
            if (source != null) {
                val intents = themeIntentCache["$key,$source"]
                startActivitySafe(this, intents?.get(GoToThemeIntentType.Direct))
            } else {
                startActivitySafe(this, PaintingTaskListActivity.createModuleIntent(activity, "theme", key, true))
            }
        } else if (theme != null) {
            val intent = Intent(activity, ModuleDetailActivity::class.java)
            // Theme types 8, 9 and 10 are passed through as the module type. Every other type
            // opens as type 1.
            val moduleType = when (theme.type) {
                8 -> 8
                9 -> 9
                10 -> 10
                else -> 1
            }
            intent.putExtra("extra_module_type", moduleType)
            intent.putExtra("extra_module_title", theme.title)
            intent.putExtra("extra_module_description", theme.description)
            intent.putExtra("extra_module_image", theme.image)
            intent.putExtra("extra_module_theme_id", theme.id)
            startActivitySafe(this, intent)
        }
    }

    private fun openPromotionStore() {
        if (!AppConfig.disableIAB) {
            val activity = activity ?: return
            startActivitySafe(this, ChristmasPromotionActivity.createIntent(activity, false, null, null, "banner"))
        }
    }

    private fun showPromoteDialog(name: String, gpUrl: String, promoteImage: String, brief: String, description: String, type: String) {
        val activity = activity ?: return
        // Only one promote dialog is kept. The previous one is dismissed before the new one
        // replaces it.
        promotionDialog?.dismiss()
        val dialog = PromoteDialog(activity, name, 0, gpUrl, promoteImage, brief, description, type)
        dialog.listener = PromoteDialogListener(this)
        dialog.dialog?.show()
        promotionDialog = dialog
    }

    private fun openUrl(url: String?) {
        if (url == null) return
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivitySafe(this, intent)
        } catch (e: ActivityNotFoundException) {
            activity?.let { ToastHelper.makeText(it.applicationContext, R.string.toast_message_no_browser, 0).show() }
            val ratioKey = "non_fatal_report_ratio"
            val config = FirebaseRemoteConfigManager.getInstance()
            val reportRatio: Long = config.getLong(config.defaultValues[ratioKey] as Long, ratioKey)
            // A ratio of zero or below counts as 100, so every failure is reported. With a ratio
            // of 25, only failures where the random draw in 0..99 is below 25 are recorded, about
            // a quarter of them. Any ratio of 100 or more always reports.
            if ((if (reportRatio <= 0L) 100L else reportRatio).toInt() > kotlin.random.Random.nextInt(0, 100)) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun launchPromotion(packageName: String) {
        val activity = activity ?: return
        // This runs in its own scope on the IO dispatcher, not the fragment's lifecycle scope, so
        // it is not cancelled with the fragment.
        CoroutineScope(Job()).launch(Dispatchers.IO, block = PromotionLaunchTask(packageName, activity, this, null))
    }

    fun stopSingleBannerAutoScroll() {
        handler.removeCallbacks(singleBannerRunnable)
        singleBannerRunnable.started = false
    }

    fun stopMultiBannerAutoScroll() {
        handler.removeCallbacks(multiBannerRunnable)
        multiBannerRunnable.started = false
    }

    /**
     * The hint starts only after both the library and the card list have loaded and no guide is on
     * screen. The list is scrolled to the top so the hint has its target in view.
     */
    fun showCollectHint() {
        if (isLibraryLoaded && isCardListLoaded && !GuideCoordinator.state.guide.isShowing) {
            if (collectDialogViewModel.canShowCollectHint()) {
                val adapter = pager.adapter as? TaskListPagerAdapter
                val fragment = adapter?.getItem(pager.currentItem) as? PaintingTaskListFragment
                if (fragment != null) {
                    fragment.startHintGuide()
                    fragment.taskRecyclerView?.scrollToPosition(0)
                    CoroutineScope(Job()).launch(block = CollectHintGuideTask(fragment, null))
                }
            }
        }
    }

    /**
     * Auto-scroll runs only while banners are enabled, not suspended and the fragment is resumed.
     * Anything else stops both timers. bannerPagerAdapter is only touched once enableBanner is
     * known to be true, because the adapter is created only in that case.
     */
    fun restartBannerAutoScroll() {
        if (enableBanner && !isBannerSuspended && isResumed) {
            val count = bannerPagerAdapter.bannerCount()
            // More than one banner pages through the banners every 3 s. Exactly one banner instead
            // cycles that banner's tasks every 5 s. The started flags keep a second post from
            // being queued while one is pending.
            if (count > 1) {
                if (!multiBannerRunnable.started) {
                    handler.removeCallbacks(multiBannerRunnable)
                    handler.postDelayed(multiBannerRunnable, MULTI_BANNER_DELAY_MILLIS)
                    multiBannerRunnable.started = true
                }
            } else {
                if (bannerPagerAdapter.bannerCount() > 0) {
                    if (!singleBannerRunnable.started) {
                        handler.removeCallbacks(singleBannerRunnable)
                        handler.postDelayed(singleBannerRunnable, SINGLE_BANNER_DELAY_MILLIS)
                        singleBannerRunnable.started = true
                    }
                }
            }
        } else {
            stopMultiBannerAutoScroll()
            stopSingleBannerAutoScroll()
        }
    }

    fun openEvent(event: String, from: String) {
        if (context == null) return
        // Story and story-chapter events open the story intent. Only other events record the
        // source in EventListFragment.
        if (!Event.isStoryEvent(event) && !Event.isStoryChapterEvent(event)) {
            EventListFragment.sourceFrom = from
            val intent = PaintingTaskListActivity.createEventIntent(requireContext(), from, event)
            startActivitySafe(this, intent)
        } else if (context != null) {
            val intent = PaintingTaskListActivity.createStoryEventIntent(requireContext(), from, event)
            startActivitySafe(this, intent)
        }
    }

    /**
     * Every tab whose key matches is selected in turn, so with duplicate keys the last one stays
     * selected.
     */
    fun scrollToTaskByKey(key: String) {
        taskLists?.forEachIndexed { index, data ->
            if (data.key == key) {
                selectTab(index)
            }
        }
    }

    /**
     * Hiding the banner also stops both timers, so no runnable keeps posting for an invisible
     * pager.
     */
    fun hideBannerPager() {
        bannerPager.visibility = View.GONE
        stopMultiBannerAutoScroll()
        stopSingleBannerAutoScroll()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logEvent("Gallery_onCreate")
        // The fragment cannot work without a host activity, so creation fails outright instead of
        // leaving ViewModels unset.
        val activity = activity ?: throw Exception("Invalid activity")

        if (enableBanner) {
            val sharedPreferences = activity.applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
            val completedTaskIds = HashSet(PrefsUtils.getStringSet(sharedPreferences, "prefTaskFinishIdSet"))
            bannerListViewModel = ViewModelProvider(this, BannerListViewModelFactory(activity.application))
                .get(BannerListViewModel::class.java)
            bannerListViewModel.bannerList.observe(this, BannerObserver(2, activity, this))
        }

        val diamondViewModel = ViewModelProvider(this, BadgeInfoViewModelFactory(activity.application, 0))
            .get(DiamondViewModel::class.java)
        diamondViewModel.diamondCount.observe(this, ContainerObserver(this, 1))
        val hintRewardViewModel = ViewModelProvider(this, BadgeInfoViewModelFactory(activity.application, 1))
            .get(HintRewardViewModel::class.java)
        hintRewardViewModel.rewardCount.observe(this, FunctionObserver(HintRewardListener(activity, this), 2))
        cardViewModel = ViewModelProvider(this, CardViewModelFactory(0)).get(CardViewModel::class.java)
        lifecycleScope.launchWhenResumed {
            cardViewModel.cardState.collect(CardStateCollector(this@PaintingTaskListContainerFragment))
        }
        val moduleListViewModel = ViewModelProviders.of(this, BadgeInfoViewModelFactory(activity.application, 1))
            .get(ModuleListViewModel::class.java)
        moduleListViewModel.modules.observe(this, ModuleObserver(this, 8))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_painting_task_list_container, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The pager's adapter is cleared before the view is torn down. The image timer is
        // cancelled here as well as in onStop.
        pager.adapter = null
        super.onDestroyView()
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        imagePlayer.view.visibility = View.GONE
        imagePlayer.timer.cancel()
    }

    override fun onPause() {
        super.onPause()
        // The banner position is kept in the companion object, so it outlives this fragment
        // instance.
        bannerPageIndex = bannerPager.currentItem
        stopMultiBannerAutoScroll()
        stopSingleBannerAutoScroll()
        hidePlayingTimeGuide()
        // The promote dialog never outlives a pause. showPromoteDialog builds a fresh one on the
        // next click.
        promotionDialog?.dismiss()
        promotionDialog = null
    }

    override fun onResume() {
        super.onResume()
        restartBannerAutoScroll()
    }

    override fun onStart() {
        super.onStart()
        val activity = activity ?: return
        // The library is loaded only while the pager has no pages yet.
        if (pagerAdapter.count == 0) {
            LibraryLoader.load(activity, false)
        }
        if (::bannerListViewModel.isInitialized) {
            if (AppConfig.enableBanner) {
                BannerRepository.syncTask?.sync(false)
            }
        }
        if (gifViewModel != null && enableGifPlayer) {
            PrefsExt.gifLoader?.load(false)
        }
        // The one-time default tab key is removed as soon as it is read, so it selects a tab on
        // one start only.
        if (PrefsUtils.contains(activity, "prefDisposableDefaultTaskListKey")) {
            val disposableDefaultTabKey =
                PrefsUtils.getString(activity, "prefDisposableDefaultTaskListKey") ?: ""
            PrefsUtils.remove(activity, "prefDisposableDefaultTaskListKey")
            taskLists?.forEachIndexed { index, taskList ->
                if (disposableDefaultTabKey == taskList.key) {
                    selectTaskListTab(index, false)
                }
            }
        }
        // Deferred by 5 s after every start. Pending posts on this handler are not removed when
        // the fragment stops.
        handler.postDelayed(ContainerRunnable(this, 0), 5000L)
        // A cancelled java.util.Timer cannot schedule again, so a new Timer is created on every
        // start. Its task first runs after 10 s and then every 10 s, and onStop cancels it.
        imagePlayer.run {
            timer.cancel()
            timer = Timer()
            timer.schedule(ImagePlayerTask(this), 10000L, 10000L)
        }
    }

    override fun onStop() {
        super.onStop()
        activity ?: return
        doubleHintsView?.let { view ->
            view.setActive(false)
            view.visibility = View.INVISIBLE
        }
        imagePlayer.timer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        val guardChecks = ArrayList<Any>()
        val parentActivity = getActivity()
        if (parentActivity != null) {
            guardChecks.add(TaskGuideChecker(this))
            guardChecks.add(ScratchcardGuideHelper(this))
            guardChecks.add(PaintingGuideChecker(this))
            guardChecks.add(EventGuideChecker(parentActivity, this))
            guardChecks.add(CardEventGuide(this))
            guardChecks.add(AdTicketGuideHelper(this))
            guardChecks.add(AdTicketGuideHelperNoFragment(parentActivity))
            val fragmentRef = WeakReference(this)
            // The coordinator gets only a weak reference, so pending guide checks do not keep a
            // destroyed fragment alive. The checks are registered only while an activity is
            // attached.
            GuideCoordinator.run(GuideObserver(fragmentRef), guardChecks)
        }
        notHighlightArea = view.findViewById(R.id.not_highlight_area)
        notHighlightAreaBody = view.findViewById(R.id.not_highlight_area_body)

        bottomLeftGifViewGroup = view.findViewById(R.id.cl_bottom_left_player)
        bottomLeftGifCancelIcon = view.findViewById(R.id.iv_bottom_left_close)
        bottomLeftGifContent = view.findViewById(R.id.iv_bottom_left)

        mothersDayEntrance = ResourceLookup.find(activity, resources, "mothers_day_entrance", "id", view)
        if (MothersDayInfo.mothersDayInfo.isNeedToShowEntrance) {
            val safeEntrance = mothersDayEntrance
            if (safeEntrance != null) {
                MothersDayInfo.mothersDayInfo.shownEntrance()
                safeEntrance.visibility = View.VISIBLE
                safeEntrance.setOnClickListener(ContainerClickListener(this, 0))
                Analytics.logEvent("MothersdayEvent_Gif_onCreate")
            }
        } else {
            mothersDayEntrance?.visibility = View.GONE
        }
        imagePlayer = ImagePlayer(activity, handler, bottomLeftGifContent, bottomLeftGifCancelIcon, bottomLeftGifViewGroup)
        collectDialogViewModel = ViewModelProviders.of(this, CollectDialogViewModelFactory(activity.application)).get(
            CollectDialogViewModel::class.java)
        if (enableGifPlayer) {
            val viewModel = ViewModelProvider(this, BadgeInfoViewModelFactory(activity.application, 0)).get(GifViewModel::class.java)
            gifViewModel = viewModel
            viewModel.gifList.observe(viewLifecycleOwner, ContainerObserver(this, 0))
        } else {
            imagePlayer.view.visibility = View.GONE
        }

        appBarLayout = view.findViewById(R.id.app_bar)
        Looper.myQueue().addIdleHandler(TabSetupIdleHandler(this))

        ivScrollToTop = view.findViewById(R.id.iv_scroll_to_top)
        ivScrollToTop.setOnClickListener(ContainerClickListener(this, 1))

        festivalEntrance = ResourceLookup.find(activity, resources, "festival_entrance", "id", view) as FestivalEntranceView?
        festivalEntrance?.setOnClickListener(FragmentClickListener(this, 20))

        rewardNotifyView = view.findViewById(R.id.reward_notify)
        rewardDiamondCount = view.findViewById(R.id.tv_reward_diamond_count)

        pager = view.findViewById(R.id.pager)

        pagerAdapter = TaskListPagerAdapter(activity, childFragmentManager)
        // While a guide is showing, the dimming overlays are visible and paging is disabled, so
        // the user cannot swipe away from the guided page.
        pagerAdapter.onGuideChange = { change: Boolean ->
            onScrollStateListener?.invoke(change)

            notHighlightArea.visibility = if (change) View.VISIBLE else View.GONE
            notHighlightAreaBody.visibility = if (change) View.VISIBLE else View.GONE
            val customViewPager: CustomViewPager? = pager as? CustomViewPager
            customViewPager?.setPageScrollEnabled(!change)
        }
        pagerAdapter.onDismiss = { doubleHintsView?.setActive(false) }

        cardNavView = ResourceLookup.find(activity, resources, "card_nav_view", "id", view) as CardNavView?
        val topTitle = ResourceLookup.find(activity, resources, "top_title", "id", view) as TextView?
        spaceView = ResourceLookup.find(activity, resources, "space", "id", view)
        topCornerView = ResourceLookup.find(activity, resources, "cl_top_corner", "id", view)
        navPagerButton = ResourceLookup.find(activity, resources, "btn_nav_pager", "id", view) as NavPagerButton?
        navPagerButton?.visibility = View.VISIBLE
        navPagerButton?.setPager(pager)
        navPagerButton?.setImageResource(R.drawable.ic_navigation_dropdown)

        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                hidePlayingTimeGuide()
            }

            // The selected page index is kept in the companion object and read by updateTabIcons.
            // The tab strip follows the swipe through selectTab.
            override fun onPageSelected(p0: Int) {
                currentPageIndex = p0
                updateScrollToTopButton()
                hidePlayingTimeGuide()
                selectTab(p0)
            }

            override fun onPageScrollStateChanged(p0: Int) {}
        })

        containerLayout = view.findViewById(R.id.cl_container)
        clTopContainer = view.findViewById(R.id.cl_top_container)
        tabContainer = view.findViewById(R.id.cl_tab_container)
        tabLayout = view.findViewById(R.id.tab)
        val keepPaintingView = view.findViewById<KeepPaintingView>(R.id.keep_painting)
        val firebaseConfig = FirebaseRemoteConfigManager.getInstance(activity)
        val doubleHintsKey = "show_category_double_hints_reward"
        if (firebaseConfig.getBoolean(doubleHintsKey, firebaseConfig.defaultValues[doubleHintsKey] as Boolean)) {
            doubleHintsView = ResourceLookup.find(activity, resources, "library_double_hints_view", "id", view) as LibraryDoubleHintsView?
        }
        if (enableBanner) {
            bannerPager = view.findViewById(R.id.banner_pager)
            bannerPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            bannerPager.visibility = View.VISIBLE

            // On tablets each side gets padding of 18% of the screen width, and clipToPadding is
            // off so neighbouring banners show at the edges. A 1080 px wide screen gives
            // round(194.4) = 194 px per side. Child 0 of a ViewPager2 is its RecyclerView.
            if (DeviceUtils.isTablet(activity)) {
                val recyclerView = bannerPager.getChildAt(0) as RecyclerView
                recyclerView.clipToPadding = false
                val displayMetrics = DisplayMetrics()
                activity.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                val margin = (displayMetrics.widthPixels * 0.18F).roundToInt()
                recyclerView.setPaddingRelative(margin, 0, margin, 0)
            }

            bannerPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                var lastPosition = -1

                // ViewPager2 state 0 is idle. Any drag or settle stops both timers, so a user
                // swipe is never fought by auto-scroll, and reaching idle restarts them. This also
                // drives the multi-banner loop.
                override fun onPageScrollStateChanged(state: Int) {
                    if (state == 0) {
                        restartBannerAutoScroll()
                    } else {
                        stopMultiBannerAutoScroll()
                        stopSingleBannerAutoScroll()
                    }
                }

                override fun onPageSelected(position: Int) {
                    val adapter = bannerPagerAdapter
                    val item = adapter.getBanner(position)
                    if (item is BannerRotator && item.previews.size > 0) {
                        val fragment = adapter.fragment
                        if (item.previews.isNotEmpty()) {
                            val brief = item.previews[item.index]
                            val imageView = item.imageView
                            // The preview is loaded only when the view has no drawable yet. It
                            // bypasses Glide's memory cache and is skipped once the hosting
                            // activity is no longer alive.
                            if (imageView != null && imageView.drawable == null) {
                                val fragmentActivity = fragment.activity
                                if (fragmentActivity != null && ActivityUtils.isAlive(fragmentActivity)) {
                                    Glide.with(fragmentActivity)
                                        .load(brief.getPreview(item.previewFlag, true))
                                        .skipMemoryCache(true)
                                        .into(imageView)
                                }
                            }
                        }
                    }
                    // The card banner that was just left moves on to its next task, so it shows a
                    // different one when it is seen again. lastPosition is -1 before the first
                    // selection.
                    val lastItem = bannerPagerAdapter.getBanner(lastPosition)
                    if (lastItem is BannerRotator && lastItem.previews.size > 0) {
                        lastItem.showNext(bannerPagerAdapter.fragment)
                    }
                    val bannerKey = bannerPagerAdapter.getBannerId(position)
                    Analytics.logEvent(BundleUtils.bundleOf("banner_key", bannerKey), "Gallery_Banner_show")
                    lastPosition = position
                }
            })
        } else {
            // bannerPager is assigned even with banners disabled, because onPause reads its
            // current item and hideBannerPager sets its visibility.
            bannerPager = view.findViewById(R.id.banner_pager)
            hideBannerPager()
        }
        achievementReturnDayContainer = view.findViewById(R.id.achievement_return_day_container)
        val achievementView = view.findViewById<AchievementReturnDayView>(R.id.achievement_return_day_view)
        val achievementCancelIcon = view.findViewById<AppCompatImageView>(R.id.ic_achievement_cancel)
        achievementReturnDayContainer?.visibility = View.GONE

        diamondAddContainer = view.findViewById(R.id.cl_diamond_add_container)
        diamondAddContainer?.setOnClickListener(ActivityClickListener(4, activity, this))
        // The show event follows the layout's own visibility and is checked before the feature
        // flag can hide the container.
        if (diamondAddContainer?.visibility == View.VISIBLE) {
            Analytics.logEvent("Library_DiamondStore_onCreate")
        }
        if (!AppConfig.enableDiamondStore) {
            diamondAddContainer?.visibility = View.GONE
        }
        val libraryShopResId = resources.getIdentifier("library_shop", "id", getActivity()?.packageName)
        val libraryShopView = view.findViewById<View>(libraryShopResId)
        // The shop entry is hidden for VIP users and whenever in-app billing is disabled.
        if (AppConfig.isVip || AppConfig.disableIAB) {
            libraryShopView?.visibility = View.GONE
        }
        val libraryBadgeQuestResId = resources.getIdentifier("library_badge_quest", "id", getActivity()?.packageName)
        val libraryBadgeQuestView = view.findViewById<View>(libraryBadgeQuestResId)
        if (AppConfig.enableBadgeQuest) {
            libraryBadgeQuestView?.visibility = View.VISIBLE
            libraryBadgeQuestView?.setOnClickListener(BadgeQuestClickListener(this, activity))
            Analytics.logEvent(BundleUtils.bundleOf("from", "gallery_icon"), "BadgeTask_Entry_show")
        } else {
            libraryBadgeQuestView?.visibility = View.GONE
        }
        diamondCount = view.findViewById(R.id.tv_diamond_count)
        val vDiamondBgResId = resources.getIdentifier("v_diamond_bg", "id", getActivity()?.packageName)
        diamondBackground = view.findViewById(vDiamondBgResId)
        val ivDiamondStoreResId = resources.getIdentifier("iv_diamond_store", "id", getActivity()?.packageName)
        val diamondStoreIcon = view.findViewById<ImageView>(ivDiamondStoreResId)
        view.findViewById<AppCompatImageView>(R.id.iv_settings).setOnClickListener(SettingsClickListener(activity, 1))
        colorTaskBanner = ResourceLookup.find(activity, resources, "color_task_banner_view", "id", view) as HalloweenColorTaskBannerView?
        colorTaskBanner?.setOnClickListener(FragmentActionListener(this, 23))

        clockIcon = ResourceLookup.find(activity, resources, "iv_clock", "id", view) as AppCompatImageView?
        playingTimeGuide = ResourceLookup.find(activity, resources, "cl_playing_time_guide", "id", view) as ConstraintLayout?
        val progressPlayingTime = ResourceLookup.find(activity, resources, "progress_playing_time", "id", view) as ProgressBar?
        val tvPlayingTimeProgressDescription = ResourceLookup.find(activity, resources, "tv_playing_time_progress_description", "id", view) as AppCompatTextView?

        if (enableBanner) {
            val adapter = BannerAdapter(activity, this)
            bannerPager.adapter = adapter
            adapter.setListener(bannerListener)
            bannerPagerAdapter = adapter
        }

        libraryTaskListViewModel = ViewModelProvider(this, CardViewModelFactory(1))
            .get(LibraryViewModel::class.java)
        libraryTaskListViewModel.taskLists.observe(viewLifecycleOwner, ResultObserver(this, 4))
        val btnSearch = view.findViewById<ImageView>(R.id.btn_search)
        val searchState = ActivityUtils.searchState ?: SearchHintState().also { ActivityUtils.searchState = it }
        searchState.liveData.observe(
            viewLifecycleOwner,
            FunctionObserver(SearchButtonObserver(btnSearch, this, view, activity), 2)
        )
        HotWordRepository.liveHotWords.observe(
            viewLifecycleOwner,
            FunctionObserver({ list: List<HotWord>? ->
                hotWordView?.text = list?.randomOrNull()?.name
            }, 0)
        )
        getActivity()?.let {
            Looper.myQueue().addIdleHandler(PaintingLoadIdleHandler(it, this))
        }
        Looper.myQueue().addIdleHandler(GalleryIdleHandler(this))
        getActivity()?.let {
            Looper.myQueue().addIdleHandler(CardIdleHandler(it, this))
        }
    }

    fun hidePlayingTimeGuide() {
        playingTimeGuide?.visibility = View.INVISIBLE
    }

    /**
     * Resolves and caches the intents for a theme; returns false once they are cached or being prepared.
     */
    fun isBlindTaskOrSource(id: String, source: String?): Boolean {
        val activity = activity ?: return true

        // Uses the same "id,source" format that openTheme reads back. Only non-null sources are
        // preloaded, so keys never end in ",null" in practice.
        val cacheKey = "$id,$source"
        if (themeIntentCache.containsKey(cacheKey)) {
            return false
        }

        val currentModules = modules ?: return true
        val resolved = PaintingTaskListActivity.resolveGoToThemeIntents(activity, currentModules, id, source)
        // Stored before any module items load, so a repeated preload for the same key returns
        // early instead of registering a second observer.
        themeIntentCache[cacheKey] = resolved
        // With no Direct intent, the module's items are loaded through an activity-scoped
        // ViewModel so the Process intent can be completed. The holder hands that ViewModel to the
        // observer.
        if (!resolved.containsKey(GoToThemeIntentType.Direct)) {
            val taskListActivity = activity as? PaintingTaskListActivity
            if (taskListActivity != null) {
                val processIntent = resolved[GoToThemeIntentType.Process]
                if (processIntent != null) {
                    val moduleKey = processIntent.getStringExtra("extra_module_key")
                    if (moduleKey != null) {
                        val themeKey = processIntent.getStringExtra("extra_theme_key")
                        if (themeKey != null) {
                            val moduleType = processIntent.getIntExtra("extra_module_type", -1)
                            val holder = Ref.ObjectRef<ModuleViewModel>()
                            val moduleItemsViewModel = ViewModelProviders.of(
                                taskListActivity,
                                ModuleViewModelFactory(taskListActivity.application, moduleKey, moduleType)
                            ).get(ModuleViewModel::class.java)
                            holder.element = moduleItemsViewModel
                            moduleItemsViewModel.getTasks()
                                .observe(
                                    taskListActivity,
                                    ModuleItemsObserver(
                                        themeKey, resolved, moduleType, taskListActivity,
                                        moduleKey, processIntent, holder
                                    )
                                )
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * scroll to Category Page top
     */
    fun scrollToTop() {
        val appBar = appBarLayout
        if (appBar != null && ::pagerAdapter.isInitialized) {
            // Expanding the app bar as well as scrolling the list is what brings the whole page
            // back to the top.
            appBar.setExpanded(true)
            (pagerAdapter.getItem(pager.currentItem) as? PaintingTaskListFragment)?.taskRecyclerView?.scrollToPosition(0)
            hidePlayingTimeGuide()
        }
    }

    /**
     * Banner positions are mapped into the middle of the adapter's looping range, so the pager can
     * scroll either way for a long time before hitting an end. With itemCount 1000 and 4 banners,
     * loops = 1000 / 4 / 2 = 125 and position 2 becomes 2 + 4 * 125 = 502. A negative position is
     * ignored, and a position at or past the banner count is used as given.
     */
    fun setBannerPosition(position: Int, smoothScroll: Boolean) {
        val adapter = bannerPager.adapter as? BannerAdapter ?: return
        if (position >= 0) {
            var target = position
            if (position < adapter.banners.size) {
                // Start from the middle of the looping item range
                val loops = adapter.itemCount / adapter.banners.size / 2
                target += adapter.banners.size * loops
            }
            bannerPager.setCurrentItem(target, smoothScroll)
        }
    }

    /**
     * Tab selection is ignored while tabSelectionEnabled is false. Backgrounds are cleared and the
     * listener is notified only for an index that has a task list.
     */
    fun selectTaskListTab(position: Int, isAnim: Boolean) {
        try {
            if (tabSelectionEnabled) {
                pager.setCurrentItem(position, isAnim)
                taskLists?.getOrNull(position)?.key?.let { key ->
                    tabContainer.setBackgroundResource(0)
                    pager.setBackgroundResource(0)
                    onTaskListChanged?.invoke(key)
                }
            }
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    fun updateScrollToTopButton() {
        var showScrollToTop = true
        // The button shows once the app bar has collapsed by at least the top container's height.
        // Below that, it shows only if the current list is visible and scrolled. With the offset
        // at -300 and a height of 200, it shows regardless of the list.
        if (abs(verticalOffset) < clTopContainer.height) {
            val fragment = pagerAdapter.getItem(pager.currentItem) as? PaintingTaskListFragment
            if (fragment != null) {
                val recyclerView = fragment.taskRecyclerView
                if (recyclerView == null || recyclerView.visibility != View.VISIBLE || recyclerView.computeVerticalScrollOffset() == 0) {
                    showScrollToTop = false
                }
            } else {
                showScrollToTop = false
            }
        }
        if (showScrollToTop) {
            if (ivScrollToTop.visibility != View.VISIBLE) {
                ivScrollToTop.visibility = View.VISIBLE
                Analytics.logEvent(BundleUtils.bundleOf("page", "gallery"), "ScrollToTop_Button_show")
            }
            festivalEntrance?.let {
                CoroutineScope(Job()).launch(Dispatchers.Main, block = FestivalEntranceShowTask(it, null))
            }
        } else {
            ivScrollToTop.visibility = View.GONE
            festivalEntrance?.let {
                CoroutineScope(Job()).launch(Dispatchers.Main, block = FestivalEntranceHideTask(it, null))
            }
        }
    }

    fun updateTabIcons(ignoreConfig: Boolean) {
        val activity = activity ?: return
        taskLists?.getOrNull(currentPageIndex)?.key
        if (shouldUpdateTabIcons) {
            var i = 0
            val count = pager.adapter?.count ?: 0
            while (i < count) {
                val normalIcon = tabLayout.getTabAt(i)?.customView?.findViewById<ImageView>(android.R.id.icon)
                val starIcon01 = tabLayout.getTabAt(i)?.customView?.let { view -> ResourceLookup.find(activity, resources, "star1", "id", view) as ImageView? }
                val starIcon02 = tabLayout.getTabAt(i)?.customView?.let { view -> ResourceLookup.find(activity, resources, "star2", "id", view) as ImageView? }
                val selectedIcon = tabLayout.getTabAt(i)?.customView?.let { view -> ResourceLookup.find(activity, resources, "selected_icon", "id", view) as ImageView? }
                val isSelected = i == currentPageIndex
                val tabText = tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(android.R.id.text1)
                // Only the selected tab gets 18 dp text and its icons. Every other tab gets 16 dp
                // text with the icons hidden.
                val textSize = if (isSelected) 18f else 16f
                tabText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
                val visibility = if (isSelected) View.VISIBLE else View.GONE
                normalIcon?.visibility = visibility
                starIcon01?.visibility = visibility
                starIcon02?.visibility = visibility
                selectedIcon?.visibility = visibility
                i++
            }
        }
    }

    fun selectTab(tabPosition: Int) {
        // Tabs are not switched while a guide dialog is showing. The pending tab guide is cleared
        // once a tab other than the default key is selected, including an out-of-range index,
        // which yields a null key.
        if (GuideDialog.current == null && tabSelectionEnabled) {
            tabLayout.getTabAt(tabPosition)?.select()
            if (TabGuideState.pending) {
                var key: String? = null
                if (tabPosition >= 0 && tabPosition < pagerAdapter.count) {
                    key = pagerAdapter.taskLists?.getOrNull(tabPosition)?.key
                }
                if (key != TaskListKeys.LIBRARY) {
                    TabGuideState.pending = false
                }
            }
        }
    }
}

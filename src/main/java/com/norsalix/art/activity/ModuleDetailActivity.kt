/*
 * Shows the tasks of one module or theme in a grid and decides how each task is opened. onCreate
 * picks a layout, adapter and column count by module type, wires the view models whose observers
 * feed the list, diamond balance and subscription state, and sets up the buy panels. Item events
 * reach taskClickListener, which routes a task to the detail dialog, a diamond purchase, an unlock
 * ad or straight to startTaskActivity. The ad unlocks share timeoutMillis, the countDownTimer
 * field, the loading overlay and isResumed. They also record rewarded tasks in shared preferences,
 * so later opens of those tasks skip the ad gate.
 */
package com.norsalix.art.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.coloring.book.festival.paint.by.numbers.R
import com.ixvonix.lib.TabClickListener2
import com.ixvonix.lib.AdConfig
import com.ixvonix.lib.AdEvents
import com.ixvonix.lib.AdFlags
import com.ixvonix.lib.AdManager
import com.ixvonix.lib.StringUtils2
import com.ixvonix.lib.PurchaseViewModel
import com.ixvonix.lib.Analytics
import com.ixvonix.lib.AppConfig
import com.ixvonix.lib.BillingObserver
import com.ixvonix.lib.BillingViewModel
import com.ixvonix.lib.BundleUtils
import com.ixvonix.lib.ClickRouter
import com.ixvonix.lib.DailyDetailAdapter
import com.ixvonix.lib.FeatureInstaller
import com.ixvonix.lib.DesignerSectionAdapter
import com.ixvonix.lib.ActivityUtils
import com.ixvonix.lib.DiamondConfirmCallback
import com.ixvonix.lib.PurchaseDialog
import com.ixvonix.lib.DiamondViewModel
import com.ixvonix.lib.DiamondViewModelFactory
import com.ixvonix.lib.DispatchClickListener
import com.ixvonix.lib.DispatchRunnable
import com.ixvonix.lib.EventCache
import com.ixvonix.lib.ForwardingHandler
import com.ixvonix.lib.HapticUtils
import com.ixvonix.lib.LifecycleObserver2
import com.ixvonix.lib.ModuleViewModel
import com.ixvonix.lib.ModuleViewModelFactory
import com.ixvonix.lib.ObserverDispatcher
import com.ixvonix.lib.PaintingTaskListAdapter
import kotlin.Pair
import com.ixvonix.lib.PrefsUtils
import com.ixvonix.lib.LongPressHintDialog
import com.ixvonix.lib.PromotionStoreDialog
import com.ixvonix.lib.RewardAdCallback
import com.ixvonix.lib.RewardState
import com.ixvonix.lib.RewardTimer
import com.ixvonix.lib.DeviceUtils
import com.ixvonix.lib.SessionObserver
import com.ixvonix.lib.SetObserver
import com.ixvonix.lib.SetViewModel
import com.ixvonix.lib.SpaceItemDecoration
import com.ixvonix.lib.TaskDetailDialogFragment
import com.ixvonix.lib.TaskSectionAdapter
import com.ixvonix.lib.TicketViewModelFactory
import com.ixvonix.lib.TimeViewModel
import com.ixvonix.lib.ToastHelper
import com.ixvonix.lib.UnlockCallback
import com.ixvonix.lib.UnlockRewardLoadingDialog
import com.ixvonix.lib.UnlockStateObserver
import com.ixvonix.lib.UnlockTaskObserver
import com.ixvonix.lib.TaskViewModel
import com.ixvonix.lib.UnlockTimer
import com.ixvonix.lib.ViewClickRouter
import com.norsalix.art.activity.fragment.PaintingTaskListFragment
import com.norsalix.art.database.entity.UnlockTaskInfo
import com.norsalix.art.model.ExecuteStatus
import com.norsalix.art.model.Module
import com.norsalix.art.model.PaintingTaskBrief
import com.norsalix.art.utils.FirebaseRemoteConfigManager
import com.norsalix.art.view.ItemClickCollectView
import com.norsalix.art.view.LoadingView
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import com.safedk.android.utils.Logger

/**
 * The lateinit views are assigned in onCreate after setContentView, and reading any of them
 * earlier throws.
 */
class ModuleDetailActivity : BaseAdActivity() {
    lateinit var container: ViewGroup
    lateinit var longClickContainer: ViewGroup
    /**
     * Nullable views may be absent from the layout chosen in onCreate, because findViewById
     * returns null for a missing id. Their uses go through safe calls or nullable parameters.
     */
    var notHighlightArea: View? = null
    var notHighlightAreaBody: View? = null
    var titleDivider: View? = null
    var tvModuleDate: AppCompatTextView? = null
    lateinit var rvTaskList: RecyclerView
    var ivDesignerImage: AppCompatImageView? = null
    var tvDesignerName: AppCompatTextView? = null
    var tvDesignerInfo: AppCompatTextView? = null
    var clFollowButton: ConstraintLayout? = null
    lateinit var clDiamondContainer: ConstraintLayout
    lateinit var tvDiamondCount: AppCompatTextView
    lateinit var loadingView: ProgressBar
    lateinit var emptyView: View
    lateinit var loadingAdView: LoadingView
    lateinit var clBuySubscribe: ConstraintLayout
    lateinit var tvSubscribePrice: AppCompatTextView
    lateinit var tvSubscribeOriginalPrice: AppCompatTextView
    lateinit var clBuyNonSubscribe: ConstraintLayout
    lateinit var clBuyNonSubscribeGetPremium: ConstraintLayout
    lateinit var clBuyNonSubscribeBuy: ConstraintLayout
    lateinit var tvNonSubscribePremiumPrice: AppCompatTextView
    lateinit var tvNonSubscribePrice: AppCompatTextView

    //Adapter
    lateinit var paintingTaskAdapter: PaintingTaskListAdapter

    //collect
    lateinit var collectAnimation: ItemClickCollectView
    /**
     * Created per module id and type by ModuleViewModelFactory. Its moduleKey tags the task events
     * and unlock records sent to EventCache.
     */
    lateinit var model: ModuleViewModel
    lateinit var unlockTaskViewModel: TaskViewModel
    /**
     * When this is null, canAfford yields null, and the click handlers treat anything other than
     * true as not affordable.
     */
    @JvmField var diamondViewModel: DiamondViewModel? = null

    // 已展示过详情弹窗的 task，防止重复弹出
    val shownTaskIds = LinkedHashSet<String>()

    companion object {
        const val EXTRA_MODULE_TYPE = "extra_module_type"
        const val EXTRA_MODULE_ID = "extra_module_id"
        const val EXTRA_MODULE_TITLE = "extra_module_title"
        const val EXTRA_MODULE_DESCRIPTION = "extra_module_description"
        const val EXTRA_MODULE_IMAGE = "extra_module_image"
        const val EXTRA_MODULE_THEME_ID = "extra_module_theme_id"
        const val EXTRA_DESIGNER_NAME = "extra_designer_name"
        const val EXTRA_DESIGNER_IMAGE = "extra_designer_image"
        const val EXTRA_DESIGNER_INFO = "extra_designer_info"
        const val EXTRA_DESIGNER_URL = "extra_designer_url"
        // Placements passed to AdConfig.showAd when the unlock source is not Max.
        @JvmField
        val unlockAdLocations = StringUtils2.adPlacementsOf("ad_location_unlock")
        // Private, and only createTaskIntent writes it. onCreate reads 0 when it is absent, which
        // keeps item style 0 unless the type is 5.
        private const val EXTRA_TASK_TYPE = "extra_task_type"

        // Opens the purchase dialog for a price the callers have already computed (halved for
        // subscribers), with DiamondConfirmCallback as its listener for the same price and task.
        @JvmStatic
        fun showDiamondConfirm(activity: ModuleDetailActivity, price: Int, task: PaintingTaskBrief) {
            val dialog = PurchaseDialog.newInstance(price)
            dialog.listener = DiamondConfirmCallback(activity, price, task)
            dialog.show(activity.supportFragmentManager, "diamond_confirm")
        }

        // Picks the ad event key in priority order: animated tasks first, then the remote inter
        // flag, otherwise the special-card key. The same key goes to AdEvents.shouldShow before an
        // ad and to AdEvents.logEvent after a reward.
        @JvmStatic
        fun getUnlockAdKey(task: PaintingTaskBrief): String {
            if (task.isAnimTask) {
                return "ad_unlock_anim"
            }
            if (FirebaseRemoteConfigManager.getInstance().isUnlockInterEnabled()) {
                return "ad_unlock_inter"
            }
            return "ad_special_card"
        }

        // A null intent is ignored. Otherwise the call is logged and the intent is passed to
        // BrandSafetyUtils.detectAdClick before it is started.
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            intent ?: return
            BrandSafetyUtils.detectAdClick(intent, "bolts")
            context.startActivity(intent)
        }

        // Puts the task's id under EXTRA_MODULE_THEME_ID, so onCreate uses it as the module id and
        // observes themeLiveData. The moduleId argument goes under EXTRA_MODULE_ID, where in this
        // flow it is read back only for analytics.
        fun createTaskIntent(
            context: FragmentActivity,
            taskType: Int,
            moduleId: String,
            task: PaintingTaskBrief
        ): Intent {
            return Intent(context, ModuleDetailActivity::class.java).run {
                putExtra(EXTRA_MODULE_TYPE, taskType)
                putExtra(EXTRA_MODULE_ID, moduleId)
                putExtra(EXTRA_MODULE_TITLE, task.title)
                putExtra(EXTRA_MODULE_DESCRIPTION, task.description)
                putExtra(EXTRA_MODULE_IMAGE, task.preview)
                putExtra(EXTRA_MODULE_THEME_ID, task.id)
                putExtra(EXTRA_DESIGNER_NAME, task.designer?.name)
                putExtra(EXTRA_DESIGNER_IMAGE, task.designer?.avatar)
                putExtra(EXTRA_DESIGNER_INFO, task.designer?.info)
                putExtra(EXTRA_DESIGNER_URL, task.socialUrl)
                putExtra(EXTRA_TASK_TYPE, task.taskType)
                this
            }
        }

        // Sets no theme id, so onCreate uses module.id and observes the task list directly. The
        // designer extras are absent, so they read null, and the task type defaults to 0.
        fun createModuleIntent(context: FragmentActivity, module: Module): Intent {
            return Intent(context, ModuleDetailActivity::class.java).run {
                putExtra(EXTRA_MODULE_TYPE, module.moduleType)
                putExtra(EXTRA_MODULE_ID, module.id)
                putExtra(EXTRA_MODULE_TITLE, module.title)
                putExtra(EXTRA_MODULE_IMAGE, module.moduleImage)
                this
            }
        }
    }

    /**
     * While this is true, each onResume calls refreshThemeState.
     */
    var needsThemeRefresh = false
    /**
     * True between onResume and onPause. The reward timer in showRewardedUnlock only shows an ad
     * while it is true, so a load that completes after the user leaves is not shown by that timer.
     */
    @JvmField var isResumed = false
    /**
     * Holds the latest unlock timeout timer. Each new timer overwrites it, and onDestroy cancels
     * only the one stored here.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * The task waiting for the result of request code 104. onActivityResult clears it before
     * starting it, so one result opens it at most once.
     */
    var pendingTask: PaintingTaskBrief? = null

    /**
     * Unlock records. A task whose id matches a record's taskId opens without a diamond charge and
     * is left out of updateDiamondPrices' total.
     */
    var unlockTaskInfos: List<UnlockTaskInfo> = ArrayList()

    //没解锁 待定状态的task
    var pendingUnlocks: ArrayList<Pair<String, Int>> = arrayListOf()
    /**
     * Halves diamond prices in both click handlers and in updateDiamondPrices, and decides which
     * buy panel is shown.
     */
    var isSubscribed: Boolean = false
    var lastTask: PaintingTaskBrief? = null

    /**
     * Only RESULT_OK for request 104 with a pending task continues. Any other result leaves
     * pendingTask as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 104) {
            val task = pendingTask ?: return
            pendingTask = null
            startTaskActivity(task)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type reads as -1, which selects the generic layout, TaskSectionAdapter and two
        // columns.
        val type = intent.getIntExtra(EXTRA_MODULE_TYPE, -1)
        // The theme id extra takes precedence over the module id. With neither present the id
        // becomes empty rather than null, so the factory and the moduleTitles key always get a
        // non-null String.
        val moduleId = when {
            intent.hasExtra(EXTRA_MODULE_THEME_ID) -> intent.getStringExtra(EXTRA_MODULE_THEME_ID)
            else -> intent.getStringExtra(EXTRA_MODULE_ID)
        }.orEmpty()
        // Defaults to "Theme" and is cached in EventCache.moduleTitles under moduleId before the
        // layout is set.
        val title = intent.getStringExtra(EXTRA_MODULE_TITLE) ?: "Theme"
        val description = intent.getStringExtra(EXTRA_MODULE_DESCRIPTION)
        val image = intent.getStringExtra(EXTRA_MODULE_IMAGE)
        val themeId = intent.getStringExtra(EXTRA_MODULE_THEME_ID)
        val taskType = intent.getIntExtra(EXTRA_TASK_TYPE, 0)
        EventCache.moduleTitles[moduleId] = title
        // Types 1 and 9 share the designer layout, type 4 gets the daily layout, and any other
        // value gets the generic one.
        val layoutId = when (type) {
            1 -> R.layout.activity_module_designer_datail
            4 -> R.layout.activity_module_daily_datail
            9 -> R.layout.activity_module_designer_datail
            else -> R.layout.activity_module_datail
        }
        // This must come before every findViewById below.
        setContentView(layoutId)

        container = findViewById(R.id.cl_container)
        longClickContainer = findViewById(R.id.long_click_container)
        notHighlightArea = findViewById(R.id.not_highlight_area)
        notHighlightAreaBody = findViewById(R.id.not_highlight_area_body)
        findViewById<AppCompatTextView>(R.id.tv_title).text = title
        titleDivider = findViewById(R.id.v_title_divider)
        tvModuleDate = findViewById(R.id.tv_module_date)

        // The description and banner views are optional, and a null lookup skips them.
        findViewById<TextView?>(R.id.tv_description)?.let {
            it.text = description
        }
        findViewById<AppCompatImageView?>(R.id.iv_banner)?.let {
            // Glide is started only while ActivityUtils reports the activity as alive.
            if (ActivityUtils.isAlive(this)) {
                Glide.with(this).load(image).into(it)
            }
        }
        findViewById<AppCompatImageView?>(R.id.iv_banner_mask)
        ivDesignerImage = findViewById(R.id.iv_designer_image)
        tvDesignerName = findViewById(R.id.tv_designer_name)
        tvDesignerInfo = findViewById(R.id.tv_designer_info)
        clFollowButton = findViewById(R.id.cl_follow_button)
        // Designer details for types 1 and 9 come from intent extras. createModuleIntent never
        // sets them, so in that case they read null.
        if (type == 1 || type == 9) {
            findViewById<View?>(R.id.cl_designer_image_container)?.let {
                // The image container is removed from the layout while the name is only made
                // invisible, keeping its space. Both happen only when the container exists.
                it.visibility = View.GONE
                tvDesignerName?.visibility = View.INVISIBLE
            }
            ivDesignerImage?.let {
                val image_designer = intent.getStringExtra(EXTRA_DESIGNER_IMAGE)
                if (ActivityUtils.isAlive(this)) {
                    // The fallback drawable is used when the image extra is null.
                    Glide.with(this).load(image_designer).fallback(R.drawable.img_account).into(it)
                }
            }
            tvDesignerName?.text = intent.getStringExtra(EXTRA_DESIGNER_NAME)
            tvDesignerInfo?.text = intent.getStringExtra(EXTRA_DESIGNER_INFO)
            val socialUrl = intent.getStringExtra(EXTRA_DESIGNER_URL)
            // The follow button stays hidden, but its listener is still attached with the social
            // URL.
            clFollowButton?.visibility = View.GONE
            clFollowButton?.setOnClickListener(DispatchClickListener(1, this, socialUrl))
        }
        rvTaskList = findViewById(R.id.task_list)
        // Style is 1 when the type is 5 or the task type is 1, and 0 otherwise. For example, type
        // 3 with task type 0 gives 0, and type 5 with task type 0 gives 1.
        val itemStyle = if (type != 5 && taskType != 1) 0 else 1
        // 计算 grid 列数
        val columns =
            if (DeviceUtils.isTablet(this) && type == 4) 4
            else 2

        // Type 4 gets the daily adapter sized to the column count, type 9 a designer adapter built
        // from the same extras, and every other type TaskSectionAdapter with the style and type.
        paintingTaskAdapter = when (type) {
            4 -> DailyDetailAdapter(this, columns)
            9 -> {
                val designerimage = intent.getStringExtra(EXTRA_DESIGNER_IMAGE)
                val designername = intent.getStringExtra(EXTRA_DESIGNER_NAME)
                val designerinfo = intent.getStringExtra(EXTRA_DESIGNER_INFO)
                val designerurl = intent.getStringExtra(EXTRA_DESIGNER_URL)
                DesignerSectionAdapter(
                    this, designerimage, designername,
                    designerinfo, designerurl, itemStyle
                )
            }
            else -> TaskSectionAdapter(applicationContext, itemStyle, type)
        }
        // Every adapter variant reports its item events to the same taskClickListener.
        paintingTaskAdapter.itemActionListener = taskClickListener

        // TaskSpanSizeLookup reads paintingTaskAdapter, so the adapter has to be assigned first,
        // as it is above.
        val layoutManager = GridLayoutManager(this, columns).apply {
            orientation = RecyclerView.VERTICAL
            spanSizeLookup = TaskSpanSizeLookup(type = type, spanCount = columns, activity = this@ModuleDetailActivity)
        }
        rvTaskList.layoutManager = layoutManager
        rvTaskList.adapter = paintingTaskAdapter
        // Item 间距
        val margin =
            this@ModuleDetailActivity.resources.getDimensionPixelSize(R.dimen.task_brief_item_horizontal_half_margin)
        rvTaskList.addItemDecoration(SpaceItemDecoration(columns, 0, margin, 0))

        // 在现有 LayoutManager 的基础上，添加一个滚动监听
        rvTaskList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当滚动完全停止时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val activity = this@ModuleDetailActivity
                    val startPos =
                        (activity.rvTaskList.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
                    val endPos =
                        (activity.rvTaskList.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                    // Both finders return -1 when no item is completely visible, and the update is
                    // then skipped.
                    if (startPos != -1 && endPos != -1) {
                        // 告诉 Adapter 当前完全可见的范围
                        (activity.rvTaskList.adapter as? PaintingTaskListAdapter)?.updateVideoPreviews(
                            startPos,
                            endPos
                        )
                    }
                }
            }
        })

        val app: Application = application
        // ViewModelProviders returns the same model across configuration changes, so the module id
        // and type given at first creation stay in effect.
        model = ViewModelProviders.of(this, ModuleViewModelFactory(app, moduleId, type))
            .get(ModuleViewModel::class.java)
        // With a theme id, the theme stream is observed through ObserverDispatcher instead of the
        // task list. Otherwise the task list is observed at once. refreshContent later attaches
        // the task observer only if none is present.
        if (!TextUtils.isEmpty(themeId)) {
            model.themeLiveData.observe(this, ObserverDispatcher(this, 0))
        } else {
            model.getTasks().observe(this, LifecycleObserver2(this, 1))
        }
        val factory = ViewModelProvider.AndroidViewModelFactory(app)
        //Build ViewModel with factory
        unlockTaskViewModel = ViewModelProviders.of(this, factory).get(TaskViewModel::class.java)
        // Unlock records are observed separately from the module's tasks, through
        // UnlockTaskObserver.
        unlockTaskViewModel.getTasks()
            .observe(this, UnlockTaskObserver(this, 1))
        clDiamondContainer = findViewById(R.id.cl_diamond_add_container)
        tvDiamondCount = findViewById(R.id.tv_diamond_count)
        diamondViewModel = ViewModelProvider(this, DiamondViewModelFactory(app, 0)).get(
            DiamondViewModel::class.java
        )
        // Check if the current module type/theme needs diamond display
        val needsDiamondDisplay = AppConfig.iabDiamond &&
                (type == 6 || type == 9 || type == 10)

        // The balance is shown and observed only when iabDiamond is on and the type is 6, 9 or 10.
        // Otherwise the container is hidden and the diamond count is not observed here.
        if (needsDiamondDisplay) {
            clDiamondContainer.apply {
                visibility = View.VISIBLE
                setOnClickListener(TabClickListener2(this@ModuleDetailActivity, 7))
            }
            diamondViewModel?.diamondCount
                ?.observe(this, UnlockStateObserver(this, 2))
        } else {
            clDiamondContainer.visibility = View.GONE
        }

        // Backs the hasTicket checks: holding a ticket sends an unlock to the ad dialog instead of
        // a direct ad.
        adTicketViewModel = ViewModelProvider(this, TicketViewModelFactory(app, 0)).get(
            PurchaseViewModel::class.java
        )
        ViewModelProviders.of(this).get(SetViewModel::class.java).also {
            it.setLiveData.observe(this, SetObserver(this, 4))
        }

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(DispatchClickListener(11, this, null))
        loadingView = findViewById(R.id.loading)
        emptyView = findViewById(R.id.empty)
        loadingAdView = findViewById(R.id.loading_ad)
        // The enter-location ads are preloaded only while ads are enabled.
        if (AdFlags.adsEnabled) AdConfig.preloadAds(
            this,
            "unlock_new", PaintingTaskListFragment.enterAdLocations, false
        )
        collectAnimation = findViewById(R.id.collect_view)
        // Refresh requests go to ForwardingHandler. showContent disables the gesture, and
        // showEmptyState enables it again.
        swipeLayout = findViewById(R.id.refresh_layout)
        swipeLayout.setOnRefreshListener(ForwardingHandler(this))
        swipeLayout.setColorSchemeColors(
            this@ModuleDetailActivity.resources.getColor(
                R.color.colorAccent
            )
        )

        clBuySubscribe = findViewById(R.id.cl_buy_subscribe)
        // Subscriber panel: ClickRouter handles taps, and its original price is drawn struck
        // through.
        clBuySubscribe.setOnClickListener(ClickRouter(this, 9))
        tvSubscribePrice = clBuySubscribe.findViewById(R.id.tv_price)
        tvSubscribeOriginalPrice = clBuySubscribe.findViewById(R.id.tv_original_price)
        tvSubscribeOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        clBuyNonSubscribe = findViewById(R.id.cl_buy_non_subscribe)
        // The non-subscriber panel has two buttons, get premium and buy, each with its own price
        // text that updateDiamondPrices fills in.
        clBuyNonSubscribeGetPremium = findViewById(R.id.cl_non_subscribe_get_premium)
        clBuyNonSubscribeGetPremium.setOnClickListener(DispatchClickListener(12, this, null))
        clBuyNonSubscribeBuy = findViewById(R.id.cl_non_subscribe_buy)

        clBuyNonSubscribeBuy.setOnClickListener(ViewClickRouter(this, 5))
        tvNonSubscribePremiumPrice = clBuyNonSubscribeGetPremium.findViewById(R.id.tv_premium_price)
        tvNonSubscribePrice = clBuyNonSubscribeBuy.findViewById(R.id.tv_price)
        mBillingViewModel = ViewModelProvider(this).get(
            BillingViewModel::class.java
        )
        // Subscription state reaches BillingObserver together with the module type.
        mBillingViewModel.subscriptionState.observe(this,
            BillingObserver(this, type))
        val timeViewModel =
            ViewModelProvider(this).get(TimeViewModel::class.java)
        timeViewModel.liveData.observe(this, SessionObserver(this, 0))

        // The continue ad is preloaded only under the same remote flag that lets onLongPress show
        // it for tasks whose enter ad is already recorded.
        if (FirebaseRemoteConfigManager.getInstance(this).isEnabled()) {
            // 预加载 continue 广告
            AdManager.loadAd(this, "continue")
        }
    }

    /**
     * Sums the prices of pending tasks that have no unlock record and fills both panels. For
     * example, pending (a,30) and (b,45) with a unlocked gives a total of 45 and a half of 22 by
     * integer division. A subscriber sees 22 against a struck 45, while others see 45 to buy and
     * 22 for premium.
     */
    fun updateDiamondPrices() {
        val totalDiamonds = pendingUnlocks.filter {
            unlockTaskInfos.find { info -> info.taskId == it.first } == null
        }.sumOf { it.second }
        // Stored even when the total is 0.
        totalLockedDiamonds = totalDiamonds
        if (totalDiamonds > 0) {
            val halfPrice = totalDiamonds / 2
            tvSubscribePrice.text = halfPrice.toString()
            tvSubscribeOriginalPrice.text =
                getString(R.string.diamond_original_price, totalDiamonds)
            tvNonSubscribePrice.text = totalDiamonds.toString()
            tvNonSubscribePremiumPrice.text = halfPrice.toString()
            // When something is locked, exactly one panel shows: the discounted one for
            // subscribers, the two-button one otherwise. With nothing locked, both are hidden.
            clBuySubscribe.visibility = if (isSubscribed) View.VISIBLE else View.GONE
            clBuyNonSubscribe.visibility = if (isSubscribed) View.GONE else View.VISIBLE
        } else {
            clBuySubscribe.visibility = View.GONE
            clBuyNonSubscribe.visibility = View.GONE
        }
    }

    var hasPendingRefresh = false
    /**
     * The unlock ad wait is 7000 ms, checked every timeoutMillis / 10 = 700 ms, which gives about
     * ten checks before the timeout.
     */
    val timeoutMillis = 7000L
    var totalLockedDiamonds = 0

    lateinit var swipeLayout: SwipeRefreshLayout
    var isLoading = false // 只定义 isLoading
    /**
     * One listener serves the adapter and every LongPressHintDialog opened from it, so actions
     * taken in the dialog go through the same routing.
     */
    val taskClickListener: PaintingTaskListAdapter.ItemActionListener = object : PaintingTaskListAdapter.ItemActionListener {
        // Plays the collect animation at the touch point and posts DispatchRunnable 500 ms later.
        override fun onScroll(touchX: Float, touchY: Float) {
            val size = HapticUtils.dpToPx(52f).toInt()
            collectAnimation.apply {

                // The params class follows the parent's type so the parent receives its own kind
                // of LayoutParams. An unknown parent gets plain ViewGroup params.
                layoutParams = when (parent) {
                    is ConstraintLayout -> ConstraintLayout.LayoutParams(
                        size,
                        size
                    )

                    is CoordinatorLayout -> CoordinatorLayout.LayoutParams(
                        size,
                        size
                    )

                    else -> ViewGroup.LayoutParams(size, size)
                }
                // Subtracting half the size centres the view on the touch, and the extra 13 dp
                // shifts it right and down.
                x = (touchX - size / 2 + HapticUtils.dpToPx(13f).toInt().toFloat())
                y = (touchY - size / 2 + HapticUtils.dpToPx(13f).toInt().toFloat())
                visibility = View.VISIBLE
                // Cancelling first makes a quick repeat touch restart the animation from the
                // beginning.
                cancelAnimation()
                playAnimation()
                // Handler() binds to the calling thread's looper, so this has to run on the main
                // thread.
                val handler = Handler()
                handler.postDelayed(DispatchRunnable(this@ModuleDetailActivity, 17), 500)
            }
        }

        override fun onCollect(
            task: PaintingTaskBrief,
            favorite: Boolean
        ) {

            // Only favouriting records a task event. Removing a favourite sends nothing from here.
            if (favorite) {
                EventCache.recordTaskEvent(task.id, model.moduleKey, true, 0, false)
            }
        }

        // Routes a long-pressed task: finished tasks open the detail dialog, diamond tasks are
        // charged or opened, and free tasks may need an ad first.
        override fun onLongPress(layoutPos: Int, task: PaintingTaskBrief) {
            val activity = this@ModuleDetailActivity
            // Each return@handle leaves only this block, so the analytics below are logged for
            // every long press whichever branch ran.
            run handle@{
                if (task.executeStatus == ExecuteStatus.Done) {
                    showTaskDetailDialog(task.id)
                    return@handle
                }
                // Halloween tasks open straight away for subscribers only. Everyone else continues
                // to the price checks.
                if (task.isCertainTask("Halloween")) {
                    if (mBillingViewModel.isSubscribed()) {
                        startTaskActivity(task)
                        return@handle
                    }
                }
                if (task.diamondPrice > 0) {
                    val found = unlockTaskInfos.find { it.taskId == task.id } != null
                    if (found) {
                        startTaskActivity(task)
                    } else {
                        // Subscribers pay half, rounded down, so a price of 45 becomes 22.
                        val price = if (isSubscribed) {
                            task.diamondPrice / 2
                        } else {
                            task.diamondPrice
                        }
                        val status = diamondViewModel?.canAfford(price)
                        // status is null without a diamond model. Both null and false lead to the
                        // insufficient branch.
                        if (status == true) {
                            showDiamondConfirm(activity, price, task)
                        } else {
                            // The store dialog appears only when the diamond store is enabled, but
                            // the toast appears in every case.
                            if (PromotionStoreDialog.Factory.isIabDiamondEnabled(activity)) {
                                val supportFragmentManager = activity.supportFragmentManager
                                PromotionStoreDialog.newInstance("purchase").show(supportFragmentManager, "promotion_store_dialog")
                            }
                            ToastHelper.makeText(
                                activity,
                                R.string.diamond_insufficient,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } else {
                    // Ad gating runs while ads are enabled and no enter ad is recorded for the
                    // task. With enterAdEnabled off, hasShownEnterAd returns false, so gating runs
                    // whatever the record says.
                    if (AdFlags.adsEnabled && !activity.hasShownEnterAd(task.id, false)) {
                        // A subScript 6 task sends non-VIP users to the promotion screen instead
                        // of opening.
                        if (task.subScript == 6) {
                            if (AdFlags.adsEnabled && !AppConfig.isVip) {
                                val i = ChristmasPromotionActivity.createIntent(activity, false, "4.99usd_week", null, "vip")
                                startActivitySafely(activity, i)
                                return@handle
                            }
                        }
                        // The forced check reads the record even when enterAdEnabled is off. A
                        // recorded task then gets only the continue ad and opens when it closes,
                        // or at once if that ad is not ready.
                        if (FirebaseRemoteConfigManager.getInstance(activity).isEnabled() &&
                            activity.hasShownEnterAd(task.id, true)
                        ) {
                            if (AdManager.isAdReady("continue")) {
                                AdManager.showAd("continue", object : AdManager.AdCallback2() { override fun onAdClosed() { startTaskActivity(task) } })
                            } else {
                                startTaskActivity(task)
                            }
                        } else {
                            val adKey = getUnlockAdKey(task)
                            // When AdEvents says no ad is due for this key, the task opens without
                            // one.
                            if (!AdEvents.shouldShow(activity, adKey, true)) {
                                startTaskActivity(task)
                            } else {
                                // A direct ad is used only when no dialog is required, an unlock
                                // ad is ready and no ticket is held. Otherwise the dialog path
                                // below runs.
                                if (!UnlockRewardLoadingDialog.RewardDialogFactory.shouldShowDialog(activity) &&
                                    activity.canShowUnlockAd() && !adTicketViewModel.hasTicket()
                                ) {
                                    // The task is marked pending before either ad path starts, so
                                    // the record exists even if the ad never completes.
                                    activity.markTaskPending(task.id)
                                    // A Max source uses the rewarded flow, and any other source
                                    // uses the interstitial flow.
                                    if (AdConfig.isMaxSource("unlock")) {
                                        activity.showRewardedUnlock(activity, task)
                                    } else {
                                        activity.showInterstitialUnlock(activity, task)
                                    }
                                    return@handle
                                }
                                activity.markTaskPending(task.id)
                                //模式弹窗
                                val fm = activity.supportFragmentManager
                                val df =
                                    UnlockRewardLoadingDialog.RewardDialogFactory.newInstance("unlock_pics").apply {
                                        // UnlockDialogCallback receives the task and the fragment
                                        // manager so it can continue the unlock.
                                        listener =
                                            UnlockDialogCallback(this@ModuleDetailActivity, task, fm)
                                    }
                                df.show(fm, "watch_ad_to_unlock")
                            }
                        }
                    } else {
                        // Ads are off or the enter ad is already recorded, so the task opens
                        // without any ad.
                        startTaskActivity(task)
                    }
                }
            }

            // The extras are read again for analytics, and either of them may be null.
            val moduleId = intent.getStringExtra(EXTRA_MODULE_ID)
            val themeId = intent.getStringExtra(EXTRA_MODULE_THEME_ID)
            val bundleTaskId = Bundle()
            bundleTaskId.putString("cardName", task.id)
            bundleTaskId.putString("moduleName", moduleId)
            bundleTaskId.putString("themeName", themeId)
            Analytics.logEvent(bundleTaskId, "Explorer_Image_onClick")
            val bundle = Bundle()
            bundle.putString("from", "module")
            Analytics.logEvent(bundle, "Image_onClick")
            Analytics.logCardClick(task.id)

        }

        // Ids in shownTaskIds are ignored. startTaskActivity checks the same set, so a listed task
        // opens neither the dialog nor the editor.
        fun showTaskDetailDialog(taskId: String) {
            if (taskId in shownTaskIds) return
            val fragment = TaskDetailDialogFragment.Factory.newInstance(taskId)
            // With isCancelable false, back presses and outside touches do not dismiss the dialog.
            fragment.isCancelable = false
            fragment.show(supportFragmentManager, "task_detail_dialog")
        }

        override fun onBuy() {
        }

        // Draws or removes the long-press highlight over the list, and the body overlay follows
        // the same flag.
        override fun onAnimate(draw: Boolean, it: View, itemView: View) {
            val activity = this@ModuleDetailActivity
            LongPressHintDialog.attachOverlay(
                draw,
                it,
                itemView,
                activity.rvTaskList,
                activity.notHighlightArea,
                activity.longClickContainer
            )
            activity.notHighlightAreaBody?.visibility = if (draw) View.VISIBLE else View.GONE
        }

        override fun onPreviewClick(
            location: IntArray,
            task: PaintingTaskBrief,
            layoutPos: Int,
            enableContext: Boolean,
            bitmap: Bitmap,
            async: Boolean
        ) {
            // Builds the preview dialog from the touch location, task, position and bitmap size,
            // and sends its actions back to taskClickListener.
            val activity = this@ModuleDetailActivity
            val supportFragmentManager = activity.supportFragmentManager
            val df = LongPressHintDialog.newInstance(async)
            df.apply {
                this.location = location
                setTask(task, layoutPos, enableContext)
                this.listener = activity.taskClickListener
                setBitmapSize(bitmap)
            }
            // Removing the highlight on the dialog's ON_DESTROY clears it however the dialog is
            // closed.
            df.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    LongPressHintDialog.attachOverlay(false, null, null, rvTaskList, notHighlightArea, longClickContainer)
                    notHighlightAreaBody?.visibility = View.GONE
                }
            })
            df.show(supportFragmentManager, "")

        }

        override fun onRefresh() {
            // No-op
        }

        override fun onClose() {
            // No-op
        }

        // Uses the same routing as onLongPress, but a Processing task counts as unlocked, and free
        // tasks go to the ad gate only when Processing.
        override fun onStoryEvent(
            layoutPos: Int,
            task: PaintingTaskBrief
        ) {
            val activity = this@ModuleDetailActivity
            run handle@{
                if (task.executeStatus == ExecuteStatus.Done) {
                    showTaskDetailDialog(task.id)
                    return@handle
                }
                if (task.diamondPrice > 0) {
                    val pricesTest = unlockTaskInfos.find { it.taskId == task.id }
                    // A Processing task counts as unlocked even without a record, so this handler
                    // never charges it again.
                    val isUnlocked = pricesTest != null || task.executeStatus == ExecuteStatus.Processing

                    if (!isUnlocked) {
                        // Subscribers pay half, rounded down, as in onLongPress.
                        val price = if (isSubscribed) {
                            task.diamondPrice / 2
                        } else {
                            task.diamondPrice
                        }
                        val status = diamondViewModel?.canAfford(price)

                        if (status == true) {
                            showDiamondConfirm(activity, price, task)
                        } else {
                            if (PromotionStoreDialog.Factory.isIabDiamondEnabled(activity)) {
                                val supportFragmentManager = activity.supportFragmentManager
                                PromotionStoreDialog.newInstance("purchase").show(supportFragmentManager, "promotion_store_dialog")
                            }
                            ToastHelper.makeText(activity, R.string.diamond_insufficient, Toast.LENGTH_LONG).show()
                        }
                    } else {
                        startTaskActivity(task)
                    }
                } else {
                    // With ads off or the enter ad recorded, Processing tasks open and all other
                    // states go to handleUnknownUnlock.
                    if (!AdFlags.adsEnabled || activity.hasShownEnterAd(task.id, false)) {
                        if (task.executeStatus == ExecuteStatus.Processing) {
                            startTaskActivity(task)
                        } else {
                            handleUnknownUnlock(task)
                        }
                        return@handle
                    }
                    // Only Processing tasks reach the ad gate. Other states go to
                    // handleUnknownUnlock.
                    if (task.executeStatus == ExecuteStatus.Processing) {
                        val adKey = getUnlockAdKey(task)
                        if (!AdEvents.shouldShow(activity, adKey, true)) {
                            startTaskActivity(task)
                            return@handle
                        }
                        if (!UnlockRewardLoadingDialog.RewardDialogFactory.shouldShowDialog(activity) &&
                            activity.canShowUnlockAd() && !adTicketViewModel.hasTicket()
                        ) {
                            activity.markTaskPending(task.id)
                            // The direct path goes through unlockTask, which picks the ad by
                            // source and remote flag, unlike onLongPress.
                            activity.unlockTask(task)
                            return@handle
                        }
                        //模式弹窗
                        activity.markTaskPending(task.id)
                        val fm = activity.supportFragmentManager
                        val df =
                            UnlockRewardLoadingDialog.RewardDialogFactory.newInstance("unlock_pics")
                                .apply {
                                    listener =
                                        UnlockDialogCallback(this@ModuleDetailActivity, task, fm)
                                }
                        df.show(fm, "watch_ad_to_unlock")
                    } else {
                        handleUnknownUnlock(task)
                    }
                }
            }
            // Logged after the routing block, whatever that block did.
            val moduleId = intent.getStringExtra(EXTRA_MODULE_ID)
            val themeId = intent.getStringExtra(EXTRA_MODULE_THEME_ID)
            val bundleTaskId = Bundle()
            bundleTaskId.putString("cardName", task.id)
            bundleTaskId.putString("moduleName", moduleId)
            bundleTaskId.putString("themeName", themeId)
            Analytics.logEvent(bundleTaskId, "Explorer_Image_onClick")
            val bundle = Bundle()
            bundle.putString("from", "module")
            Analytics.logEvent(bundle, "Image_onClick")
            Analytics.logCardClick(task.id)
        }

    }

    /**
     * Skips ids in shownTaskIds. Otherwise it records a task event for this module and opens
     * PaintingTaskActivity tagged "module_detail".
     */
    fun startTaskActivity(task: PaintingTaskBrief) {
        if (!shownTaskIds.contains(task.id)) {
            EventCache.recordTaskEvent(task.id, model.moduleKey, true, 0, false)
            // Jigsaw tasks are not opened through here, and one that reaches this point throws.
            if (task.isJigsaw) {
                task.jigsawIsLandscape
                throw RuntimeException("Should not be here")
            }
            startActivitySafely(this, PaintingTaskActivity.simpleIntent(this, task.id, "module_detail"))
        }
    }

    // 是否已展示过进入广告
    fun hasShownEnterAd(taskId: String, force: Boolean): Boolean {
        // Returns false without reading preferences when enter ads are off and the call is not
        // forced. A forced call reads the record regardless.
        if (!AppConfig.enterAdEnabled && !force) {
            return false
        }
        // Reads the id set stored under prefTaskIdSetShownEnterAd.
        val sharedPreferences = applicationContext.getSharedPreferences("misc_prefs", Context.MODE_PRIVATE)
        val set = PrefsUtils.getStringSet(sharedPreferences, "prefTaskIdSetShownEnterAd")
        return HashSet(set).contains(taskId)
    }

    /**
     * Readiness follows the same source switch as the unlock flows: the single Max unit named
     * unlock, or any of the fragment's unlock locations.
     */
    fun canShowUnlockAd(): Boolean {
        return if (AdConfig.isMaxSource("unlock")) {
            AdManager.isAdReady("unlock")
        } else {
            AdConfig.isAnyAdReady(this, PaintingTaskListFragment.unlockAdLocations)
        }
    }

    /**
     * Takes one of three routes. Max with the inter flag shows the unlock ad or waits for it
     * through UnlockTimer. Max without the flag uses showRewardedUnlock. Other sources use
     * AdConfig.showAd and open the task only after a reward.
     */
    fun unlockTask(task: PaintingTaskBrief) {
        if (AdConfig.isMaxSource("unlock")) {
            if (FirebaseRemoteConfigManager.getInstance(this).isUnlockInterEnabled()) {
                val callback = ModuleDetailTaskCallback(this, task)
                if (AdManager.isAdReady("unlock")) {
                    AdManager.showAd("unlock", callback)
                } else {
                    AdManager.loadAd(this, "unlock")
                    // Waits up to 7000 ms, ticking every 700 ms, with the loading overlay shown.
                    // The timer is kept so onDestroy can cancel it.
                    countDownTimer = UnlockTimer(this, callback, this, timeoutMillis, timeoutMillis / 10)
                    countDownTimer?.start()
                    setLoadingAdVisible(true)
                }
            } else {
                showRewardedUnlock(this, task)
            }
        } else {
            AdConfig.showAd(this, "unlock", unlockAdLocations, object : AdManager.AdCallback2() {
                // Set by onRewarded. Closing the ad without a reward leaves the task unopened.
                var rewarded = false

                override fun onAdClosed() {
                    setLoadingAdVisible(false)
                    if (rewarded) {
                        AdEvents.logEvent(getUnlockAdKey(task))
                        startTaskActivity(task)
                    }
                }

                override fun onRewarded(platform: Int, requestId: String?) {
                    rewarded = true
                    // The reward records the enter ad for this task, so while enterAdEnabled is
                    // on, later taps on it skip the ad gate.
                    markEnterAdShown(task.id, false)
                }
            })
        }
    }

    /**
     * Called before any ad or dialog so the pending unlock is recorded for this module up front.
     */
    fun markTaskPending(taskId: String) {
        EventCache.recordUnlock(model.moduleKey, taskId)
    }

    /**
     * Tells the model whether a theme id extra is present, and an empty extra counts as no theme.
     */
    fun refreshThemeState() {
        val themeId = intent.getStringExtra(EXTRA_MODULE_THEME_ID)
        model.setHasTheme(!TextUtils.isEmpty(themeId))
    }

    fun setLoadingAdVisible(visible: Boolean) {
        loadingAdView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun handleUnknownUnlock(brief: PaintingTaskBrief) {
        if (supportFragmentManager != null) {
            throw RuntimeException("Should not be here")
        }
    }

    override fun onResume() {
        super.onResume()
        val window = this.window
        // The OR keeps the flags already set and adds the immersive full-screen ones on every
        // resume.
        val option = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        window.decorView.systemUiVisibility = option
        isResumed = true
        if (needsThemeRefresh) {
            refreshThemeState()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the timer last stored in countDownTimer is cancelled.
        countDownTimer?.cancel()
    }

    /**
     * Skips the write only when enter ads are off, force is false and the remote flag is off.
     * Otherwise it adds the id and syncs shared preferences through FeatureInstaller.
     */
    fun markEnterAdShown(taskId: String, force: Boolean) {
        if (!AppConfig.enterAdEnabled && !force) {
            if (!FirebaseRemoteConfigManager.getInstance(this).isEnabled()) {
                return
            }
        }
        val set = PrefsUtils.getStringSet(this, "prefTaskIdSetShownEnterAd")
        set.add(taskId)
        PrefsUtils.putStringSet(this, "prefTaskIdSetShownEnterAd", set)
        FeatureInstaller.syncData(this, "type_shared_preference")
    }

    /**
     * The empty state re-enables pull to refresh so the user can retry, and hides the list and the
     * spinner.
     */
    fun showEmptyState() {
        rvTaskList.visibility = View.GONE
        loadingView.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        swipeLayout.isRefreshing = false
        swipeLayout.isEnabled = true
        isLoading = false
    }

    /** Loads the module's tasks again (pull to refresh). */
    fun loadData() = model.loadTasks(true)

    /** A theme's emission: the first shows the theme's tasks as they load, later ones load them again. */
    fun refreshContent() {
        // hasObservers prevents a second observer on the task stream: the first call attaches
        // LifecycleObserver2, and later calls reload instead.
        if (model.getTasks().hasObservers()) loadData() else model.getTasks().observe(this, LifecycleObserver2(this, 1))
    }

    /**
     * The spinner is shown only when no load is marked as in progress.
     */
    fun showTaskList() {
        rvTaskList.visibility = View.VISIBLE
        emptyView.visibility = View.GONE
        if (!isLoading) {
            loadingView.visibility = View.VISIBLE
        }
    }

    fun showRewardedUnlock(activity: Activity, task: PaintingTaskBrief) {
        // The callback methods share rewardState: onRewarded sets it, and onAdClosed opens the
        // task only if it was set.
        val rewardState = RewardState()
        val callback = object : AdManager.AdCallback2() {
            override fun onAdShown() {
                Analytics.logAdEvent("theme_pic")
            }

            // Every close hides the overlay and requests the next unlock ad.
            override fun onAdClosed() {
                setLoadingAdVisible(false)
                AdManager.loadAd(activity, "unlock")

                if (rewardState.rewarded) {
                    startTaskActivity(task)
                }
            }

            override fun onRewarded(platform: Int, requestId: String?) {
                rewardState.rewarded = true
                markEnterAdShown(task.id, false)

                val adKey = getUnlockAdKey(task)
                AdEvents.logEvent(adKey)
            }
        }
        // The listener is set before showing so this task's callback receives the events.
        if (AdManager.isAdReady("unlock")) {
            AdManager.setAdListener(callback, "unlock")
            AdManager.showAd("unlock")
            Analytics.logEvent("RewardVideo_SpecialCard_show")
        } else {
            // When the ad is not ready, loading starts and the timer below polls for readiness.
            AdManager.loadAd(activity, "unlock")
            AdManager.setAdListener(callback, "unlock")
            val l = timeoutMillis
            val l2 = l / 10
            // Polls every 700 ms for up to 7000 ms. A tick shows the ad only while the activity is
            // resumed and the ad is ready, then cancels so it is not shown a second time.
            object : CountDownTimer(l, l2) {
                override fun onTick(millisUntilFinished: Long) {
                    if (isResumed && AdManager.isAdReady("unlock")) {
                        AdManager.showAd("unlock")
                        Analytics.logEvent("RewardVideo_SpecialCard_show")
                        setLoadingAdVisible(false)
                        cancel()
                    }
                }

                override fun onFinish() {
                    // The loading view is hidden. After leaving the screen the timeout does
                    // nothing more; otherwise it shows the ad if ready, or a failure toast and an
                    // error event.
                    setLoadingAdVisible(false)
                    if (!isResumed) return
                    if (AdManager.isAdReady("unlock")) {
                        AdManager.showAd("unlock")
                        Analytics.logEvent("RewardVideo_SpecialCard_show")
                    } else {
                        ToastHelper.makeText(activity, R.string.toast_message_unlock_fail, 0).show()
                        val bundle = BundleUtils.bundleOf("type", "Ad is not ready")
                        Analytics.logEvent(bundle, "ErrorMessage_onCreate")
                    }
                    cancel()
                }
            }.also { c -> countDownTimer = c.start() }
            // The overlay shows while waiting, and onTick or onFinish hides it.
            setLoadingAdVisible(true)
        }
    }


    /**
     * Shows the ad at once if any location is ready. Otherwise it preloads, loads the native ad,
     * and lets RewardTimer wait with the overlay shown.
     */
    fun showInterstitialUnlock(activity: ModuleDetailActivity, task: PaintingTaskBrief) {
        val rewardState = RewardState()
        val callback = RewardAdCallback(this, activity, rewardState, task)
        val locations = PaintingTaskListFragment.unlockAdLocations
        if (AdConfig.isAnyAdReady(this, locations)) {
            AdConfig.showAd(activity, "unlock", unlockAdLocations, callback)
            Analytics.logEvent("RewardVideo_SpecialCard_show")
        } else {
            AdConfig.preloadAds(activity, "unlock", locations, false)
            AdManager.instance.loadNativeAd(
                activity,
                AdConfig.getCachedString("admob_native_ad_enter_detail_sepcial"),
                false
            )
            val l = timeoutMillis
            val i = l / 10
            // Stored in countDownTimer before start so onDestroy can cancel it.
            RewardTimer(this, activity, callback, l, i).also { countDownTimer = it }.start()
            setLoadingAdVisible(true)
        }
    }

    /**
     * Shows the list and stops refreshing, and pull to refresh stays disabled while content is
     * shown.
     */
    fun showContent() {
        rvTaskList.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        emptyView.visibility = View.GONE
        swipeLayout.isRefreshing = false
        swipeLayout.isEnabled = false
        isLoading = false
    }

    /**
     * Each touch goes to DetectTouchUtils before normal dispatch, which supplies the return value.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DetectTouchUtils.activityOnTouch("bolts", ev)
        return super.dispatchTouchEvent(ev)
    }
}
